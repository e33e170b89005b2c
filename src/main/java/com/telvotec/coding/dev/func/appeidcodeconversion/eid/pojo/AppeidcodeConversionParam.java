/*
 * Holds the six string inputs of one conversion request: an id, the source appid, srcXRegcode and
 * srcAppeidcode, and the destination appid and destXRegcode. Fields are reached only through plain
 * getters and setters, and the full constructor also assigns through the setters, so any check
 * added to a setter covers construction too.
 */
package com.telvotec.coding.dev.func.appeidcodeconversion.eid.pojo;

public class AppeidcodeConversionParam {
	private String id;
	private String srcAppid;
	private String srcXRegcode;
	private String srcAppeidcode;
	private String destAppid;
	private String destXRegcode;
	
	public AppeidcodeConversionParam() {
		super();
	}
	
	/**
	 * Arguments bind by this parameter order, srcXRegcode before srcAppeidcode, even though the
	 * setters run in another order; swapping those two strings at a call site compiles silently.
	 */
	public AppeidcodeConversionParam(String id, String srcAppid, String srcXRegcode, String srcAppeidcode, String destAppid, String destXRegcode) {
		super();
		this.setId(id);
		this.setSrcAppid(srcAppid);
		this.setSrcAppeidcode(srcAppeidcode);
		this.setSrcXRegcode(srcXRegcode);
		this.setDestAppid(destAppid);
		this.setDestXRegcode(destXRegcode);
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

	public String getSrcXRegcode() {
		return srcXRegcode;
	}

	public void setSrcXRegcode(String srcXRegcode) {
		this.srcXRegcode = srcXRegcode;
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

	public String getDestXRegcode() {
		return destXRegcode;
	}

	public void setDestXRegcode(String destXRegcode) {
		this.destXRegcode = destXRegcode;
	}
	
}
