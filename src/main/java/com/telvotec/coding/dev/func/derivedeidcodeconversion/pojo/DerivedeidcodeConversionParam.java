/*
 * Carries the inputs for converting a derived eidcode: the 72-character source code plus version,
 * level, sid and timestamp.
 */
package com.telvotec.coding.dev.func.derivedeidcodeconversion.pojo;

/**
 * 派生eidcode转换参数
 */
public class DerivedeidcodeConversionParam {

	private String srcDerivedeidcode; // 72位base64
	private int version; // 版本标识
	private int level; // 密码等级
	private long sid;
	private long timestamp; // 时间戳

	public DerivedeidcodeConversionParam() {
	}

	/**
	 * Assigns every field through its setter, so a check later added to a setter also runs here;
	 * the no-argument form leaves the code null and all numbers 0 for callers that fill fields one
	 * by one.
	 */
	public DerivedeidcodeConversionParam(String srcDerivedeidcode, int version, int level, long sid, long timestamp) {
		setSrcDerivedeidcode(srcDerivedeidcode);
		setVersion(version);
		setLevel(level);
		setSid(sid);
		setTimestamp(timestamp);
	}

	public String getSrcDerivedeidcode() {
		return srcDerivedeidcode;
	}

	public void setSrcDerivedeidcode(String srcDerivedeidcode) {
		this.srcDerivedeidcode = srcDerivedeidcode;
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

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
