/*
 * Carries the inputs for generating a derived code from a person's name and ID number, plus
 * version, level, sid and timestamp.
 */
package com.telvotec.coding.dev.func.derivedeidcodegenerationbyidinfo.pojo;

/**
 * 身份信息分散码生成参数
 */
public class DerivedeidcodeGenerationByIdInfoParam {

	private String name; // 姓名
	private String idnum; // 身份证号
	private int version; // 版本标识
	private int level; // 密码等级
	private long sid;
	private long timestamp; // 时间戳

	/**
	 * Leaves both strings null and all numbers 0 until the setters are called.
	 */
	public DerivedeidcodeGenerationByIdInfoParam() {
	}

	/**
	 * Fills every field through its setter in argument order; name and idnum are both String, so
	 * swapping them still compiles and quietly exchanges the two values.
	 */
	public DerivedeidcodeGenerationByIdInfoParam(String name, String idnum, int version, int level, long sid, long timestamp) {
		setName(name);
		setIdnum(idnum);
		setVersion(version);
		setLevel(level);
		setSid(sid);
		setTimestamp(timestamp);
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
