/*
 * Plain holder for the outcome of identification code generation: a result string and the
 * generated appeidcode, both null until set.
 */
package com.telvotec.coding.dev.func.appeidcodegeneration.pojo;

/**
 * 密文备案时的主体标识码生成Result
 * 
 */
public class AppeidcodeGenerationResult {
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
