/*
 * Step flags for a staged operation, each with a string index and a name; ONCE's index 7 is the
 * sum of the INIT, UPDATE and FINAL indices (1 + 2 + 4).
 */
package com.telvotec.coding.dev.constant.cmd;

/**
 * 分步标志
 */
public enum EStepTag {
	INIT("1", "INIT"),
	UPDATE("2", "UPDATE"),
	FINAL("4", "FINAL"),
	ONCE("7", "ONCE");
	
	private String index;
	private String val;
	
	EStepTag(String index, String val) {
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
