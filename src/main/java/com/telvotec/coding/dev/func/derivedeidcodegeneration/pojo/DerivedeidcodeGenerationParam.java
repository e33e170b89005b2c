/*
 * Carries the inputs for generating a derived eidcode from a 48-character eidcode, together with
 * version, level, sid and timestamp.
 */
package com.telvotec.coding.dev.func.derivedeidcodegeneration.pojo;

/**
 * 派生eidcode生成参数
 */
public class DerivedeidcodeGenerationParam {

	private int version; // 版本标识
	private int level; // 密码等级
	private long sid;
	private String eidcode; // 48位
	private long timestamp; // 时间戳

	public DerivedeidcodeGenerationParam() {
	}

	/**
	 * Argument order differs from the conversion parameter: version, level and sid come before the
	 * eidcode, and timestamp is last, as in Example's call with 1, 1, 1001L, the eidcode and
	 * System.currentTimeMillis().
	 */
	public DerivedeidcodeGenerationParam(int version, int level, long sid, String eidcode, long timestamp) {
		setVersion(version);
		setLevel(level);
		setSid(sid);
		setEidcode(eidcode);
		setTimestamp(timestamp);
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getSid() {
		return sid;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public String getEidcode() {
		return eidcode;
	}

	public void setEidcode(String eidcode) {
		this.eidcode = eidcode;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
