package com.telvotec.coding.dev.func.xidlabelconversion.eid.pojo;

/**
 * Holds a conversion outcome: the destination XId label as base64 text and the operation return
 * code, both set through plain setters.
 */
public class XidlabelConversionResult {

	private String xidlabel;  // 目的XId标签(base64)
	private String result; // 操作返回码	

	public String getXidlabel() {
		return xidlabel;
	}

	public void setXidlabel(String xidlabel) {
		this.xidlabel = xidlabel;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
