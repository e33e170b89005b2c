/*
 * Holds compile-time constants: the properties file name, charset names, transfer size limits,
 * device key index bounds, and the property key strings that Config reads. Each key string must
 * match its key in the properties file exactly. Most keys equal their constant's name, but
 * MSG_HEAD_LEN maps to MSGHEADLEN. These are static final fields set from literals, so the
 * compiler inlines them into the classes that use them. Changing a value therefore needs every
 * user recompiled.
 */
package com.telvotec.coding.dev.constant;

public class Constant {
	/**
	 * properties文件
	 */
	public final static String PROPERTY_FILE = "codingdevice.properties";


	/**
	 * 字符编码UTF-8
	 */
	public final static String CHARSET_UTF8 = "utf-8";
	
	/**
	 * 字符编码GBK
	 */
	public final static String CHARSET_GBK = "gbk";
	
	/**
	 * 发送数据缓存最大值
	 */
	public final static int MAX_TRANSMISSION_SIZE = 8128;
	
	/**
	 * 发送数据最大值
	 */
	public final static int MAX_SEND_DATA_SIZE1 = 8000;
	
	/**
	 * 发送数据最大值
	 */
	public final static int MAX_SEND_DATA_SIZE2 = 7000;
	
	/**
	 * Key index limits of 128 and 1, together with a count limit of 10. The code that compares
	 * against them decides whether these bounds are inclusive.
	 */
	public final static int DEVICE_MAX_KEY_INDEX = 128;
	public final static int DEVICE_MIN_KEY_INDEX = 1;
	public final static int MAX_HSM_COUNT = 10;
	
	/**
	 * eidcode随机密钥个数
	 */
	public final static int EIDCODE_RANDOM_KEYS_COUNT = 50;
	
	
	//==========配置文件键值=================
	public final static String CONNECT_TIME_OUT = "CONNECT_TIME_OUT";
	
	public final static String EIDCODE_RANDOM_KEY_OFFSET = "EIDCODE_RANDOM_KEY_OFFSET";
	
	public final static String IP = "IP";
	
	/**
	 * The constant name and its key differ here: the properties file must spell this key
	 * MSGHEADLEN, without underscores.
	 */
	public final static String MSG_HEAD_LEN = "MSGHEADLEN";
	
	public final static String PORT = "PORT";
	
	public final static String POOL_SIZE = "POOL_SIZE";
	
	public final static String RK_APPEIDCODE = "RK_APPEIDCODE";
	
	public final static String RK_XIDLABEL = "RK_XIDLABEL";
	
	public final static String RK_DERIVEDEIDCODE = "RK_DERIVEDEIDCODE";
	
	public final static String RK_COMMUNICATION_KEY = "RK_COMMUNICATION_KEY";
	
	public final static String RK_TEST = "RK_TEST";
	
	public final static String RK_XID32 = "RK_XID32";
	
	public final static String RK_XREGCODE = "RK_XREGCODE";
	
	public final static String KEY_XREGCODE = "KEY_XREGCODE";
	
	public final static String RK_KEY_DT_ENCRYPTION = "RK_KEY_DT_ENCRYPTION";
	
	
	public final static String SERVICE_TIME_OUT = "SERVICE_TIME_OUT";
	
	public final static String TEST_SWITCH = "TEST_SWITCH";
	
	/**
	 * Lower-case field names, kept apart from the upper-case property keys above; they are not
	 * read from the file.
	 */
	public final static String APPEIDCODE_LOWER = "appeidcode";
	
	public final static String DERIVEDEIDCODE_LOWER = "derivedeidcode";
	
	public final static String EIDCODE_LOWER = "eidcode";
	
	public final static String REGCODE_LOWER = "regcode";
}
