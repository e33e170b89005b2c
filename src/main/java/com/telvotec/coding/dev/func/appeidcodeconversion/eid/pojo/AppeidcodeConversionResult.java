/*
 * Carries the outcome of one conversion as two strings, a result value and the produced
 * appeidcode, set and read through plain accessors.
 */
package com.telvotec.coding.dev.func.appeidcodeconversion.eid.pojo;

public class AppeidcodeConversionResult {
	private String result;
	private String appeidcode;
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getAppeidcode() {
		return appeidcode;
	}
	public void setAppeidcode(String appeidcode) {
		this.appeidcode = appeidcode;
	}
	
}
