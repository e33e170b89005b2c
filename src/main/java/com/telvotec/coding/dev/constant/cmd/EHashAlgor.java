/*
 * Hash algorithms, each paired with a one-digit index string and a name string equal to the
 * constant's own name.
 */
package com.telvotec.coding.dev.constant.cmd;

/**
 * 密码杂凑算法 
 */
public enum EHashAlgor {
	SGD_SM3("1", "SGD_SM3"),
	SGD_SHA1("2", "SGD_SHA1"),
	SGD_SHA256("3", "SGD_SHA256"),
	SGD_SHA512("4", "SGD_SHA512"),	
	SGD_SHA384("5", "SGD_SHA384"),	
	SGD_SHA224("6", "SGD_SHA224"),
	SGD_MD5("7", "SGD_MD5");
	
	private String index;
	private String val;
	
	EHashAlgor(String index, String val) {
		this.index = index;
		this.val = val;
	}

	public String getIndex() {
		return index;
	}

	/**
	 * Each enum constant is a single shared instance, so this setter changes the index everywhere
	 * the constant is used.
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
