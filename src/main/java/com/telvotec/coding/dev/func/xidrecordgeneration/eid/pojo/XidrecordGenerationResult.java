/*
 * Holds the outcome of one encrypted ID record generation as two strings, the record and a result
 * value; both stay null until their setters are called.
 */
package com.telvotec.coding.dev.func.xidrecordgeneration.eid.pojo;

/**
 * <p>Title: XidrecordGenerationResult</p>
 * <p>Description: 加密IDRECORD结果
 * <p>Package: com.telvotec.coding.dev.func.xidrecordgeneration.eid.pojo
 * <p>ClassName: XidrecordGenerationResult
 */
public class XidrecordGenerationResult {

	private String xidrecord;

	private String result;

	public String getXidrecord() {
		return xidrecord;
	}

	public void setXidrecord(String xidrecord) {
		this.xidrecord = xidrecord;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
