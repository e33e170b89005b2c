/*
 * Holds the outcome of re-encrypting a key cipher: a result code string and the resulting key
 * cipher bytes.
 */
package com.telvotec.coding.dev.func.keycipherdtencryption.pojo;

/**
 * 密钥密文重加密-结果
 */
public class KeyCipherDtEncryptionResult {

	private String result;
	private byte[] keyCipher; // LMK下的密钥密文

	public KeyCipherDtEncryptionResult() {
	}

	public KeyCipherDtEncryptionResult(String result, byte[] keyCipher) {
		setResult(result);
		setKeyCipher(keyCipher);
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public byte[] getKeyCipher() {
		return keyCipher;
	}

	/**
	 * Stores the array reference as given, so later changes to the caller's array show through
	 * getKeyCipher.
	 */
	public void setKeyCipher(byte[] keyCipher) {
		this.keyCipher = keyCipher;
	}
}
