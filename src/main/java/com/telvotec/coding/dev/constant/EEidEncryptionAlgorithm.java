/*
 * Names the two EID ciphertext algorithms and their codes: 3DES is "1" and SM4 is "3".
 */
package com.telvotec.coding.dev.constant;

/**
 * EID密文加密算法
 */
public enum EEidEncryptionAlgorithm {

	TRIPLE_DES("3DES", "1"), SM4("SM4", "3");

	private String val;

	private String index;

	private EEidEncryptionAlgorithm(String val, String index) {
		this.val = val;
		this.index = index;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

}
