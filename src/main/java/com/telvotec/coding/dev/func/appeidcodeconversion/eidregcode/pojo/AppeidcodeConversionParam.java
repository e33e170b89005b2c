/*
 * Holds the six string inputs of one conversion request that uses plain reg codes: an id, the
 * source appid, regcode and appeidcode, and the destination appid and regcode. Access is through
 * plain getters and setters, and the full constructor assigns through the setters.
 */
package com.telvotec.coding.dev.func.appeidcodeconversion.eidregcode.pojo;

public class AppeidcodeConversionParam {
	private String id;
	private String srcAppid;
	private String srcRegcode;
	
	private String srcAppeidcode;
	private String destAppid;
	private String destRegcode;
	
	public AppeidcodeConversionParam() {
		super();
	}
	
	/**
	 * Arguments bind by this parameter order, srcRegcode before srcAppeidcode, not by the order
	 * the setters run; swapped string arguments still compile.
	 */
	public AppeidcodeConversionParam(String id, String srcAppid, String srcRegcode, String srcAppeidcode, String destAppid, String destRegcode) {
		super();
		this.setId(id);
		this.setSrcAppid(srcAppid);
		this.setSrcAppeidcode(srcAppeidcode);
		this.setSrcRegcode(srcRegcode);
		this.setDestAppid(destAppid);
		this.setDestRegcode(destRegcode);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getSrcAppid() {
		return srcAppid;
	}

	public void setSrcAppid(String srcAppid) {
		this.srcAppid = srcAppid;
	}

	public String getSrcAppeidcode() {
		return srcAppeidcode;
	}

	public void setSrcAppeidcode(String srcAppeidcode) {
		this.srcAppeidcode = srcAppeidcode;
	}

	public String getDestAppid() {
		return destAppid;
	}

	public void setDestAppid(String destAppid) {
		this.destAppid = destAppid;
	}

	public String getSrcRegcode() {
		return srcRegcode;
	}

	public void setSrcRegcode(String srcRegcode) {
		this.srcRegcode = srcRegcode;
	}

	public String getDestRegcode() {
		return destRegcode;
	}

	public void setDestRegcode(String destRegcode) {
		this.destRegcode = destRegcode;
	}
	
}
