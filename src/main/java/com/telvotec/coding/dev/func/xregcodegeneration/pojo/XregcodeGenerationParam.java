/*
 * Carries the inputs for generating an encrypted REGCODE: an identifying id, a 20-character app id
 * and a 32-hex app code.
 */
package com.telvotec.coding.dev.func.xregcodegeneration.pojo;

/**
 * 加密REGCODE生成参数
 */
public class XregcodeGenerationParam {

	private String id; // 识别因子
	private String appid; // 20位
	private String appcode; // 32位hex

	public XregcodeGenerationParam() {
	}

	/**
	 * Example passes "user-0001", a 20-character app id and a 32-character hex app code, matching
	 * the field notes.
	 */
	public XregcodeGenerationParam(String id, String appid, String appcode) {
		setId(id);
		setAppid(appid);
		setAppcode(appcode);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppcode() {
		return appcode;
	}

	public void setAppcode(String appcode) {
		this.appcode = appcode;
	}
}
