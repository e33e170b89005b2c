/*
 * Carries the inputs for encrypting sensitive data: an id, a 32-hex key factor, a 16-hex encrypt
 * factor, the plaintext bytes and the encryption type.
 */
package com.telvotec.coding.dev.func.sensitivedataencryption.pojo;

import com.telvotec.coding.dev.constant.EDeviceEncryptType;

/**
 * 旁路加密参数
 */
public class SensitiveDataEncryptionParam {

	private String id;
	private String keyFactor; // 32位hex
	private String encryptFactor; // 16位hex
	private byte[] data; // 明文
	/**
	 * Chooses the cipher and padding; Example passes SM4_ECB_PKCS5Padding for both encryption and
	 * decryption.
	 */
	private EDeviceEncryptType encryptType;

	public SensitiveDataEncryptionParam() {
	}

	/**
	 * The argument list mirrors SensitiveDataDecryptionParam, with plaintext data in the cipher's
	 * place; the data array is stored by reference rather than copied.
	 */
	public SensitiveDataEncryptionParam(String id, String keyFactor, String encryptFactor, byte[] data, EDeviceEncryptType encryptType) {
		setId(id);
		setKeyFactor(keyFactor);
		setEncryptFactor(encryptFactor);
		setData(data);
		setEncryptType(encryptType);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKeyFactor() {
		return keyFactor;
	}

	public void setKeyFactor(String keyFactor) {
		this.keyFactor = keyFactor;
	}

	public String getEncryptFactor() {
		return encryptFactor;
	}

	public void setEncryptFactor(String encryptFactor) {
		this.encryptFactor = encryptFactor;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public EDeviceEncryptType getEncryptType() {
		return encryptType;
	}

	public void setEncryptType(EDeviceEncryptType encryptType) {
		this.encryptType = encryptType;
	}
}
