/*
 * Holds the cipher modes a command can select; only ECB is defined, with index "0" and a name
 * equal to the constant.
 */
package com.telvotec.coding.dev.constant.cmd;

/**
 * 密码算法模式
 */
public enum ECryptoAlgorMode {
	ECB("0", "ECB");
	
	private String index;
	private String val;
	
	ECryptoAlgorMode(String index, String val) {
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
