/*
 * Single-character string codes for command parameters: crypto direction, data padding and MAC
 * padding.
 */
package com.telvotec.coding.dev.constant.cmd;

/**
 * 命令参数
 */

public class CMDElements {
	/** 加密模式 */ 
	public static final String CRYPTO_TAG_ENCRYPT = "1";
	public static final String CRYPTO_TAG_DECRYPT = "0";

	/** 填充 */
	public static final String PADDING_TAG_NO_PADDING = "0";
	public static final String PADDING_TAG_PBOC = "1";
	public static final String PADDING_TAG_EID = "2";
	public static final String PADDING_TAG_PKCS = "3";
	
	/** 填充 - MAC模式 */
	public static final String PADDING_TAG_MAC_ANSI_X9_19 = "1";
	public static final String PADDING_TAG_MAC_ANSI_X9_9 = "2";
	public static final String PADDING_TAG_MAC_PBOC = "3";

}
