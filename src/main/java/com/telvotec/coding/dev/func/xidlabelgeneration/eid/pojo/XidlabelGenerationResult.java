/*
 * Pairs a generated label string with a status code string. Both start null and are set only
 * through the setters.
 */
package com.telvotec.coding.dev.func.xidlabelgeneration.eid.pojo;

public class XidlabelGenerationResult {
	
	private String xidlabel;
	
	private String result; //"00" – OK，其他-- NOK，请检测返回值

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
