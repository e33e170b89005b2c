/*
 * Carries the inputs for decrypting sensitive data: an id, a 32-hex key factor, a 16-hex encrypt
 * factor, the cipher bytes and the encryption type.
 */
package com.telvotec.coding.dev.func.sensitivedatadecryption.pojo;

import com.telvotec.coding.dev.constant.EDeviceEncryptType;

/**
 * 旁路解密参数
 */
public class SensitiveDataDecryptionParam {

	private String id;
	private String keyFactor; // 32位hex
	private String encryptFactor; // 16位hex
	private byte[] cipher; // 密文
	private EDeviceEncryptType encryptType;

	public SensitiveDataDecryptionParam() {
	}

	/**
	 * Sets fields through the setters in argument order; the cipher array is kept by reference,
	 * not copied, so changes the caller makes to it afterwards are seen here.
	 */
	public SensitiveDataDecryptionParam(String id, String keyFactor, String encryptFactor, byte[] cipher, EDeviceEncryptType encryptType) {
		setId(id);
		setKeyFactor(keyFactor);
		setEncryptFactor(encryptFactor);
		setCipher(cipher);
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

	public byte[] getCipher() {
		return cipher;
	}

	public void setCipher(byte[] cipher) {
		this.cipher = cipher;
	}

	public EDeviceEncryptType getEncryptType() {
		return encryptType;
	}

	public void setEncryptType(EDeviceEncryptType encryptType) {
		this.encryptType = encryptType;
	}
}
