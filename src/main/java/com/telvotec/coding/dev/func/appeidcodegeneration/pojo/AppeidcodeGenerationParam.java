/*
 * Carries the three string inputs for generating the entity identification code. The full
 * constructor passes each value through its setter, so it leaves the same state as the no-argument
 * constructor followed by the three setters.
 */
package com.telvotec.coding.dev.func.appeidcodegeneration.pojo;

/**
 * 密文备案时的主体标识码生成Param
 */
public class AppeidcodeGenerationParam {
	
	private String appid; // 20位
	private String regcode; // base64编码(64位)
	/**
	 * The 72 follows from Base64 turning each 3-byte group into 4 characters: 53 bytes fill 18
	 * groups, and 18 × 4 = 72.
	 */
	private String derivedeidcode; // base64编码(byte[] 53->72位)
	
	public AppeidcodeGenerationParam() {
		
	}
	
	public AppeidcodeGenerationParam(String appid,
			String regcode, String derivedeidcode) {
		setAppid(appid);
		setRegcode(regcode);
		setDerivedeidcode(derivedeidcode);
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
	public String getDerivedeidcode() {
		return derivedeidcode;
	}
	public void setDerivedeidcode(String derivedeidcode) {
		this.derivedeidcode = derivedeidcode;
	}
	
}
