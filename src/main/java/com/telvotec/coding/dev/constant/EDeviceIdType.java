/*
 * Enumerates 46 identifier types. Each type has a decimal index, a Chinese description, and an
 * eight-digit upper-case hex form of the same number. The only lookup matches the decimal index
 * and returns null when none matches; nothing here resolves the hex form. The setters are public,
 * so any change alters the shared constant for every caller.
 */
package com.telvotec.coding.dev.constant;

/**
 * 标识对象类型
 */
public enum EDeviceIdType {
	/**
	 * The hex form is the index as zero-padded hex: 1 gives 00000001, 10 gives 0000000A, 26 gives
	 * 0000001A and 46 gives 0000002E. A new type must follow the same pattern.
	 */
	ID_TYPE_1("1","身份证号","00000001"),
	ID_TYPE_2("2","护照/通行证","00000002"),
	ID_TYPE_3("3","社保号","00000003"),
	ID_TYPE_4("4","姓名+身份证+手机号","00000004"),
	ID_TYPE_5("5","手机号","00000005"),
	ID_TYPE_6("6","固定电话","00000006"),
	ID_TYPE_7("7","姓名+身份证号","00000007"),
	ID_TYPE_8("8","IMEI","00000008"),
	ID_TYPE_9("9","IMSI","00000009"),
	ID_TYPE_10("10","MAC地址","0000000A"),
	ID_TYPE_11("11","IP地址","0000000B"),
	ID_TYPE_12("12","FA","0000000C"),
	ID_TYPE_13("13","Android ID","0000000D"),
	ID_TYPE_14("14","Cookie 信息","0000000E"),
	ID_TYPE_15("15","网络宽带设备编号","0000000F"),
	ID_TYPE_16("16","SSID","00000010"),
	ID_TYPE_17("17","BSSID","00000011"),
	ID_TYPE_18("18","宽带设备号+UA","00000012"),
	ID_TYPE_19("19","邮箱","00000013"),
	ID_TYPE_20("20","微信号","00000014"),
	ID_TYPE_21("21","新浪微博号","00000015"),
	ID_TYPE_22("22","QQ号","00000016"),
	ID_TYPE_23("23","淘宝账号","00000017"),
	ID_TYPE_24("24","京东账号","00000018"),
	ID_TYPE_25("25","百度ID","00000019"),
	ID_TYPE_26("26","银行卡","0000001A"),
	ID_TYPE_27("27","姓名+身份证+手机号+银行卡","0000001B"),
	ID_TYPE_28("28","企业名称","0000001C"),
	ID_TYPE_29("29","企业固定电话","0000001D"),
	ID_TYPE_30("30","工商注册号","0000001E"),
	ID_TYPE_31("31","税务登记号","0000001F"),
	ID_TYPE_32("32","组织机构代码","00000020"),
	ID_TYPE_33("33","公司银行账号","00000021"),
	ID_TYPE_34("34","房产证编号","00000022"),
	ID_TYPE_35("35","车辆驾驶证","00000023"),
	ID_TYPE_36("36","车辆行驶证","00000024"),
	ID_TYPE_37("37","股票代码","00000025"),
	ID_TYPE_38("38","基金代码","00000026"),
	ID_TYPE_39("39","债券代码","00000027"),
	ID_TYPE_40("40","港股代码","00000028"),
	ID_TYPE_41("41","美股代码","00000029"),
	ID_TYPE_42("42","信托代码","0000002A"),
	ID_TYPE_43("43","户口本号","0000002B"),
	ID_TYPE_44("44","家庭地址","0000002C"),
	ID_TYPE_45("45","公共事业账单编号","0000002D"),
	ID_TYPE_46("46","商圈编号","0000002E");
	
	/**
	 * 根据参数获取枚举
	 * @param index
	 */
	public static EDeviceIdType getEnumByIndex(String index) {
		// Exact String match. "7" finds ID_TYPE_7, but "07", "0000000D" or a null argument returns
		// null.
		for(EDeviceIdType e:EDeviceIdType.values()) {
			if(e.index.equals(index)) return e;
		}
		return null;
	}

	
	/**
	 * Fields are set through the public setters, so the constants start out with these literal
	 * values.
	 */
	private EDeviceIdType(String index, String meaning,String indexHexStr) {
		setIndex(index);
		setMeaning(meaning);
		setIndexHexStr(indexHexStr);
	}
	
	private String index;	//下标
	private String meaning;	//含义
	private String indexHexStr;
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getMeaning() {
		return meaning;
	}
	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}
	public String getIndexHexStr() {
		return indexHexStr;
	}
	public void setIndexHexStr(String indexHexStr) {
		this.indexHexStr = indexHexStr;
	}
	

}
