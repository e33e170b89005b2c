/*
 * Loads the device connection settings and key slot numbers once, in a static initializer that
 * runs when the class is first used, and exposes them as static final fields. Each value is read
 * through ResourceProperty from the file named by Constant.PROPERTY_FILE, using the key strings
 * defined in Constant. Only the message head length is read with a default value. The rest are
 * read with the one-argument getters.
 */
package com.telvotec.coding.dev.constant;

import com.telvotec.coding.dev.util.ResourceProperty;

import java.util.logging.Logger;

/**
 * 配置类
 */
public class Config {

	/**
	 * Shared logger for device code; it is not final, so any caller can replace it for every other
	 * user.
	 */
	public static Logger LOG = Logger.getLogger("Device Log");
	/**
	 * IP地址
	 */
	public final static String IP_CONF;
	
	/**
	 * 端口号
	 */
	public final static int PORT_CONF;
	
	/**
	 * 消息头长度
	 */
	public final static int MSG_HEAD_LEN;
	
	/**
	 * 根密钥位置-测试密钥开关
	 */
	public final static int INDEX_TEST_SWITCH;
	
	/**
	 * 根密钥位置-测试根密钥
	 */
	public final static int INDEX_RK_TEST;
	
	/**
	 * 根密钥位置-appeidcode根密钥
	 */
	public final static int INDEX_RK_APPEIDCODE;
	
	/**
	 * 根密钥位置-derivedeidcode根密钥
	 */
	public final static int INDEX_RK_DERIVEDEIDCODE;
	
	/**
	 * 根密钥位置-通信密钥根密钥
	 */
	public final static int INDEX_RK_COMMUNICATION_KEY;
	
	/**
	 * 根密钥位置-eidcode随机序列密钥下标偏移量
	 */
	public final static int INDEX_EIDCODE_RANDOM_KEY_OFFSET;
	
	
	/**
	 * 根密钥位置-XID32根密钥
	 */
	public final static int INDEX_RK_XID32;
	
	/**
	 * 根密钥位置-XIDLABEL根密钥
	 */
	public final static int INDEX_RK_XIDLABEL;
	
	/**
	 * 根密钥位置-XREGCODE根密钥
	 */
	public final static int INDEX_RK_XREGCODE;
	
	/**
	 * 根密钥位置-KEY_XREGCODE加密密钥
	 */
	public final static int INDEX_KEY_XREGCODE;
	
	/**
	 * 根密钥位置-数据加密根密钥
	 */
	public final static int INDEX_RK_KEY_DT_ENCRYPTION;
	
	
	/**
	 * 设备连接主机超时时间
	 */
	public final static int CONNECT_TIME_OUT;
	
	/**
	 * 设备服务超时时间
	 */
	public final static int SERVICE_TIME_OUT;
	
	/**
	 * 设备连接池大小
	 */
	public final static int POOL_SIZE;

	static {
		// Each assignment reads only the properties object, so the order of these lines does not
		// matter. If the constructor or any getter throws, class initialization fails, and every
		// later use of Config fails as well.
		ResourceProperty props = new ResourceProperty(Constant.PROPERTY_FILE);
		IP_CONF = props.getProperty(Constant.IP);
		PORT_CONF = props.getIntProperty(Constant.PORT);
		CONNECT_TIME_OUT = props.getIntProperty(Constant.CONNECT_TIME_OUT);
		SERVICE_TIME_OUT = props.getIntProperty(Constant.SERVICE_TIME_OUT);
		POOL_SIZE = props.getIntProperty(Constant.POOL_SIZE);
		// The two-argument overload passes 8 as the default. The key read here is MSGHEADLEN,
		// which differs from the constant's name.
		MSG_HEAD_LEN = props.getIntProperty(Constant.MSG_HEAD_LEN,8);
		INDEX_TEST_SWITCH = props.getIntProperty(Constant.TEST_SWITCH);
		INDEX_RK_TEST = props.getIntProperty(Constant.RK_TEST);
		INDEX_RK_APPEIDCODE = props.getIntProperty(Constant.RK_APPEIDCODE);
		INDEX_RK_DERIVEDEIDCODE = props.getIntProperty(Constant.RK_DERIVEDEIDCODE);
		INDEX_RK_COMMUNICATION_KEY = props.getIntProperty(Constant.RK_COMMUNICATION_KEY);
		// The INDEX_ fields are stored as the ints read from the file, and this class applies no
		// range check to them.
		INDEX_EIDCODE_RANDOM_KEY_OFFSET = props.getIntProperty(Constant.EIDCODE_RANDOM_KEY_OFFSET);
		INDEX_RK_XID32 = props.getIntProperty(Constant.RK_XID32);
		INDEX_RK_XIDLABEL = props.getIntProperty(Constant.RK_XIDLABEL);
		INDEX_RK_XREGCODE = props.getIntProperty(Constant.RK_XREGCODE);
		INDEX_KEY_XREGCODE = props.getIntProperty(Constant.KEY_XREGCODE);
		INDEX_RK_KEY_DT_ENCRYPTION = props.getIntProperty(Constant.RK_KEY_DT_ENCRYPTION);
	}
}
