package com.telvotec.coding.dev.constant;

/**
 * result code
 */

public class RC {
	/** 00 - 成功 */
	public static final String SUCCESS = "00";
	/** 01 - 参数出错 */
	public static final String PARAM_ERROR = "01";
	/** 02 - 配置文件错误 */ 
	public static final String PROPERTY_ERROR = "02";
	/** 03 - 校验出错 */ 
	public static final String VERIFY_ERROR = "03";
	/** 04 - 设备连接错误 */ 
	public static final String EQUIP_CONNECT_ERROR = "04";
	/** 05 - 设备异常 */ 
	public static final String EQUIP_EXCEPTION = "05";
	/** 06 - 设备密钥值错误 */ 
	public static final String EQUIP_KEY_ERROR = "06";
	/** 07 - SDK异常 */ 
	public static final String SDK_EXCEPTION = "07";
	
	/** 98 - 特殊码 */ 
	public static final String SPECIAL_CODE = "98";
}
