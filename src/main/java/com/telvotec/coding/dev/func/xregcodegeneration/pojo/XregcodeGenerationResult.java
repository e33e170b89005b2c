/*
 * Plain data holder for two strings, result and xregcode, set and read through unchecked getters
 * and setters.
 */
package com.telvotec.coding.dev.func.xregcodegeneration.pojo;

public class XregcodeGenerationResult {

	/**
	 * Both fields stay null until their setters are called.
	 */
	private String result;
	private String xregcode;
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getXregcode() {
		return xregcode;
	}
	public void setXregcode(String xregcode) {
		this.xregcode = xregcode;
	}
	
}
