/*
 * Encodes with the basic encoder, which adds no line breaks, but decodes both byte and String
 * input with the MIME decoder, which skips line breaks and other characters outside the base64
 * alphabet.
 */
package com.telvotec.coding.dev.util.base64.binary;

/**
 * Base64编解码，交由java.util.Base64完成
 */
public class Base64 {

	public static byte[] encodeBase64(byte[] binaryData) {
		return java.util.Base64.getEncoder().encode(binaryData);
	}

	public static byte[] decodeBase64(byte[] base64Data) {
		return java.util.Base64.getMimeDecoder().decode(base64Data);
	}

	public static byte[] decodeBase64(String base64String) {
		return java.util.Base64.getMimeDecoder().decode(base64String);
	}
}
