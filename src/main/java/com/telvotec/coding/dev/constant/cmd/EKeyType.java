/*
 * Key types, each paired with a three-digit zero-padded index string and a name string; LMK has
 * "000" and the others count up from "001".
 */
package com.telvotec.coding.dev.constant.cmd;

/**
 * 密钥类型 
 */
public enum EKeyType {
	LMK("000", "LMK"),
	KEY_TYPE_ZMK("001", "KEY_TYPE_ZMK"),
	KEY_TYPE_TK_ENC("002", "KEY_TYPE_TK_ENC"),
	KEY_TYPE_TK_MAC("003", "KEY_TYPE_TK_MAC"),
	KEY_TYPE_WK_APP("004", "KEY_TYPE_WK_APP"),
	KEY_TYPE_WK_ENC("005", "KEY_TYPE_WK_ENC"),
	KEY_TYPE_WK_MAC("006", "KEY_TYPE_WK_MAC"),
	KEY_TYPE_WK_KMU("007", "KEY_TYPE_WK_KMU");
	
	private String index;
	private String val;
	
	EKeyType(String index, String val) {
		this.index = index;
		this.val = val;
	}

	public String getIndex() {
		return index;
	}

	/**
	 * Each constant is one shared instance, so setting its index or name changes what every user
	 * of that constant sees.
	 */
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
