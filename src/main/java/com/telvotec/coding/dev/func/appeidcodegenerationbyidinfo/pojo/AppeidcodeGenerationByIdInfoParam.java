/*
 * Mutable holder for four string inputs (name, ID number, appid, registration code), filled either
 * field by field through the setters or all at once through the four-argument constructor.
 */
package com.telvotec.coding.dev.func.appeidcodegenerationbyidinfo.pojo;

public class AppeidcodeGenerationByIdInfoParam {
	
	//个人标识：姓名
	private String name;
	//个人标识：身份证号
	private String idnum;
	//appid
	private String appid;
	//注册码
	private String regcode;
	
	public AppeidcodeGenerationByIdInfoParam() {
		
	}
	
	/**
	 * All four parameters are Strings, so the compiler cannot catch a swapped order. Each value
	 * goes through its setter unchecked, so null or empty strings are stored as given.
	 */
	public AppeidcodeGenerationByIdInfoParam(String name,  String idnum,  String appid, String regcode) {
		setName(name);
		setIdnum(idnum);
		setAppid(appid);
		setRegcode(regcode);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdnum() {
		return idnum;
	}

	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getRegcode() {
		return regcode;
	}

	public void setRegcode(String regcode) {
		this.regcode = regcode;
	}
}
