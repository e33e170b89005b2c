/*
 * Holds the outcome of signing a message: a result code string and the signature bytes, both set
 * through the constructor or the setters.
 */
package com.telvotec.coding.dev.func.messagesignatures.pojo;

/**
 * 消息签名结果
 */
public class MessageSignaturesResult {

	private String result;
	private byte[] sign; // 签名值

	public MessageSignaturesResult() {
	}

	public MessageSignaturesResult(String result, byte[] sign) {
		setResult(result);
		setSign(sign);
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public byte[] getSign() {
		return sign;
	}

	public void setSign(byte[] sign) {
		this.sign = sign;
	}
}
