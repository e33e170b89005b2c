/*
 * Holds the outcome of a derived-code request as two plain strings that are set and read through
 * accessors, with no validation and no link enforced between them.
 */
package com.telvotec.coding.dev.func.derivedeidcodegenerationbyidinfo.pojo;

/**
 * 
 * 功能四-身份信息分散码生成-调用结果
 *
 */
public class DerivedeidcodeGenerationByIdInfoResult {
	private String result;// 00-成功 02-服务器链接失败
	private String derivedeidcode; // 成功的话有值

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDerivedeidcode() {
		return derivedeidcode;
	}

	public void setDerivedeidcode(String derivedeidcode) {
		this.derivedeidcode = derivedeidcode;
	}

}
