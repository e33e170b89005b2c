/*
 * Carries a conversion outcome as two strings, an xidlabel and a result, both null until set.
 */
package com.telvotec.coding.dev.func.xidlabelconversion.other.pojo;

public class XidlabelConversionResult {
	private String xidlabel;
	private String result;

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
