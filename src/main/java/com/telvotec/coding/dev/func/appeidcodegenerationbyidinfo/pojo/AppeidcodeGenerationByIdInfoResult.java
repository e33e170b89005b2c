/*
 * Mutable holder for a result code and an appeidcode, read and written through plain accessors;
 * both fields stay null until set.
 */
package com.telvotec.coding.dev.func.appeidcodegenerationbyidinfo.pojo;

public class AppeidcodeGenerationByIdInfoResult {
	//结果码
	private String result;
	//appeidcode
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
