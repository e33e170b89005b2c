/*
 * Maps device error codes to a description and an outward result code, and several device codes
 * share one result code. getRcByIndex is the only lookup. It returns the result code for a device
 * code and falls back to NO_99's result code.
 */
package com.telvotec.coding.dev.constant;

public enum EDeviceRC {

	NO_01("01","验证错误(appeidcode不一致)","98"),
	NO_03("03","合成分量数目错误","06"),
	NO_04("04","补丁模式错误","05"),
	NO_05("05","算法错误","05"),
	NO_07("07","regcode校验错误","03"),
	NO_11("11","密钥校验错误","06"),
	NO_13("13","LMK错误","06"),
	NO_15("15","输入数据错误","01"),
	NO_17("17","不在授权状态","05"),
	NO_21("21","无效的用户存储索引","06"),
	NO_27("27","分量长度错误","06"),
	NO_28("28","密钥类型错误","06"),
	NO_34("34","分散次数错误","05"),
	NO_48("48","hmac验证错误","03"),
	NO_50("50","加密密钥类型错误","06"),
	NO_51("51","dereivedeidcode验证错误","03"),
	NO_99("99","未知错误","05");
	
	private String index;

	private String value;

	private String rc;

	private EDeviceRC(String index, String value, String rc) {
		this.index = index;
		this.value = value;
		this.rc = rc;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getRc() {
		return rc;
	}

	public void setRc(String rc) {
		this.rc = rc;
	}
	
	/**
	 * 根据下标获取状态码
	 * 
	 * @param index
	 * @return
	 */
	public static String getRcByIndex(String index) {
		// Exact String match: "15" gives "01" and "48" gives "03". Unknown inputs such as "1" or
		// "02", and null, fall through to NO_99's "05".
		for (EDeviceRC drc : EDeviceRC.values()) {
			if (drc.index.equals(index))
				return drc.getRc();
		}
		return EDeviceRC.NO_99.getRc();
	}
}
