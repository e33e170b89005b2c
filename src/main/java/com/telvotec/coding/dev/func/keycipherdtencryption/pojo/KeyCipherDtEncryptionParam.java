/*
 * Bundles an algorithm choice with key ciphertext bytes for re-encryption; the two-argument
 * constructor fills both fields through the setters, and neither field is validated.
 */
package com.telvotec.coding.dev.func.keycipherdtencryption.pojo;

import com.telvotec.coding.dev.constant.EEidEncryptionAlgorithm;

/**
 * 密钥密文重加密-待加密数据
 * 
 *
 */
public class KeyCipherDtEncryptionParam {
	private EEidEncryptionAlgorithm algorithm; // 算法类型
	private byte[] srcKeyCipher; // 密钥密文字节数组

	public KeyCipherDtEncryptionParam() {
		super();
	}

	public KeyCipherDtEncryptionParam(EEidEncryptionAlgorithm algorithm, byte[] srcKeyCipher) {
		super();
		setAlgorithm(algorithm);
		setSrcKeyCipher(srcKeyCipher);
	}

	public EEidEncryptionAlgorithm getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(EEidEncryptionAlgorithm algorithm) {
		this.algorithm = algorithm;
	}

	public byte[] getSrcKeyCipher() {
		return srcKeyCipher;
	}

	/**
	 * Keeps the caller's array reference itself, so later changes to that array show through
	 * getSrcKeyCipher.
	 */
	public void setSrcKeyCipher(byte[] srcKeyCipher) {
		this.srcKeyCipher = srcKeyCipher;
	}

}
