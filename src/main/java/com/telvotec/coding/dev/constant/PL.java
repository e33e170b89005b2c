package com.telvotec.coding.dev.constant;

/**
 * parameter length
 */

public class PL {
	/* common */
	/** 本地加密数据长度单元 */
	public static final int SM4_DATA_LEN_UNIT_COMMON = 16;
	/** 分散因子XI长度 */
	public static final int XI_DISCFACTOR_LEN_COMMON = 16;
	/** sm4解密xk之后的长度 */
	public static final int XK_SM4_RESULT_LEN_COMMON = 16;

	/* appcode */
	/* for hex */
	/** hex模式下的配置appcode 长度 */ 
	public static final int APPCODE_LEN_HEX = 32;
	/** 通用字段appcode */
	public static final int APPCODE_LEN_COMMON = 16;

	/* appeidcode */
	/* for base64 */
	/** base64模式下的appeidcode */ 
	public static final int APPEIDCODE_LEN_BASE64 = 48;
	/** 通用字段appeidcode */
	public static final int APPEIDCODE_LEN_COMMON = 36;

	/* appid */
	/* for common */
	/** 通用字段appid */
	public static final int APPID_LEN_COMMON = 20;

	/* eidcode */
	/* for base64 */
	/** base64模式下的eidcode */ 
	public static final int EIDCODE_LEN_BASE64 = 48;

	/* eidcode32 */
	/* for common */
	/** 通用字段eidcode32 */
	public static final int EIDCODE32_LEN_COMMON = 32;

	/* encryptfactor */
	/* for hex */
	/** 加密因子 */
	public static final int ENCRYPT_FACTOR_LEN_HEX = 16;

	/* idcarrier */
	/* for hex */
	/** hex模式下的idcarrier */
	public static final int IDCARRIER_LEN_HEX = 16;
	/* for base64 */
	/** base64模式下的idcarrier */
	public static final int IDCARRIER_LEN_BASE64 = 12;
	/* for common */
	/** 通用字段idcarrier */
	public static final int IDCARRIER_LEN_COMMON = 8;

	/* idtype */
	/* for common */
	/** 通用字段証件类型 */
	public static final int ID_TYPE_LEN_COMMON = 8;

	/* keyfactor */
	/* for hex */
	/** hex模式下的keyfactor */ 
	public static final int KEY_FACTOR_LEN_HEX = 32;

	/* regcode */
	/* for base64 */
	/** base64模式下的regcode */ 
	public static final int REGCODE_LEN_BASE64 = 64;

	/* derivedeidcode */
	/* for base64 */
	/** base64模式下的derivedeidcode */ 
	public static final int DERIVEDEIDCODE_LEN_BASE64 = 72;
	/* for common */
	/** 通用字段derivedeidcode */
	public static final int DERIVEDEIDCODE_LEN_COMMON = 53;

	/* sid */
	/* for common */
	/** 通用字段sid */
	public static final int SID_LEN_COMMON = 2;

	/* signfactor */
	/* for hex */
	/** hex 签名因子 */ 
	public static final int SIGN_FACTOR_LEN_HEX = 16;
}
