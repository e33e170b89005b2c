/*
 * Holds the outcome of encrypting sensitive data: a result code string and the cipher bytes, which
 * Example prints as hex and passes on to decryption.
 */
package com.telvotec.coding.dev.func.sensitivedataencryption.pojo;

/**
 * 旁路加密结果
 */
public class SensitiveDataEncryptionResult {

	private String result;
	private byte[] cipher; // 密文

	public SensitiveDataEncryptionResult() {
	}

	public SensitiveDataEncryptionResult(String result, byte[] cipher) {
		setResult(result);
		setCipher(cipher);
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public byte[] getCipher() {
		return cipher;
	}

	public void setCipher(byte[] cipher) {
		this.cipher = cipher;
	}
}
