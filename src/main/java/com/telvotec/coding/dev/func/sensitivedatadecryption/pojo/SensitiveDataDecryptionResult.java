/*
 * Holds the outcome of decrypting sensitive data: a result code string and the plaintext bytes,
 * which Example turns back into text with the default charset.
 */
package com.telvotec.coding.dev.func.sensitivedatadecryption.pojo;

/**
 * 旁路解密结果
 */
public class SensitiveDataDecryptionResult {

	private String result;
	private byte[] data; // 明文

	public SensitiveDataDecryptionResult() {
	}

	public SensitiveDataDecryptionResult(String result, byte[] data) {
		setResult(result);
		setData(data);
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
