/*
 * Names the two cipher algorithms a command can select, each pairing a string index with a name
 * equal to the constant's own name.
 */
package com.telvotec.coding.dev.constant.cmd;

/**
 * 密码算法
 */
public enum ECryptoAlgor {
	CRYPTO_3DES("1", "CRYPTO_3DES"),
	CRYPTO_SM4("3", "CRYPTO_SM4");
	
	private String index;
	private String val;
	
	ECryptoAlgor(String index, String val) {
		this.index = index;
		this.val = val;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
