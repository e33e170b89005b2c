/*
 * Carries the inputs for building an encrypted ID record: four device enum settings, the raw ID
 * bytes, the APPID and REGCODE strings, and the encrypted ZMK. It is a plain holder with no
 * validation, so any field may be null and callers must check what they need.
 */
package com.telvotec.coding.dev.func.xidrecordgeneration.eid.pojo;

import com.telvotec.coding.dev.constant.EDeviceAlgorithmConfig;
import com.telvotec.coding.dev.constant.EDeviceIdType;
import com.telvotec.coding.dev.constant.EDeviceIssuerId;
import com.telvotec.coding.dev.constant.EDeviceReserve;

/**
 * <p>Title: XidrecordGenerationParam</p>
 * <p>Description: 加密IDRECORD生成参数
 * <p>Package: com.telvotec.coding.dev.func.xidrecordgeneration.eid.pojo
 * <p>ClassName: XidrecordGenerationParam
 */
public class XidrecordGenerationParam {

	/**
	 * 设备厂商保留数据
	 */
	private EDeviceReserve reserve;

	/**
	 * 发行方代码
	 */
	private EDeviceIssuerId issuerId;

	/**
	 * 算法配置
	 */
	private EDeviceAlgorithmConfig algorithmConfig;

	/**
	 * ID类型
	 */
	private EDeviceIdType idType;

	/**
	 * ID
	 */
	private byte[] id;

	/**
	 * APPID
	 */
	private String appid;

	/**
	 * REGCODE
	 */
	private String regcode;

	/**
	 * 加密的ZMK
	 */
	private byte[] keyCipher;

	/**
	 * Leaves every field null for callers that fill the object through setters.
	 */
	public XidrecordGenerationParam() {

	}

	/**
	 * Routes each argument through its setter, so the object ends up as if every setter had been
	 * called in this order.
	 */
	public XidrecordGenerationParam(EDeviceReserve reserve, EDeviceIssuerId issuerId, EDeviceAlgorithmConfig algorithmConfig, EDeviceIdType idType, byte[] id, String appid, String regcode, byte[] keyCipher) {
		this.setReserve(reserve);
		this.setIssuerId(issuerId);
		this.setAlgorithmConfig(algorithmConfig);
		this.setIdType(idType);
		this.setId(id);
		this.setAppid(appid);
		this.setRegcode(regcode);
		this.setKeyCipher(keyCipher);
	}

	public EDeviceReserve getReserve() {
		return reserve;
	}

	public void setReserve(EDeviceReserve reserve) {
		this.reserve = reserve;
	}

	public EDeviceIssuerId getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(EDeviceIssuerId issuerId) {
		this.issuerId = issuerId;
	}

	public EDeviceAlgorithmConfig getAlgorithmConfig() {
		return algorithmConfig;
	}

	public void setAlgorithmConfig(EDeviceAlgorithmConfig algorithmConfig) {
		this.algorithmConfig = algorithmConfig;
	}

	public EDeviceIdType getIdType() {
		return idType;
	}

	public void setIdType(EDeviceIdType idType) {
		this.idType = idType;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller alter this object's ID.
	 */
	public byte[] getId() {
		return id;
	}

	/**
	 * Keeps the caller's array by reference rather than copying it.
	 */
	public void setId(byte[] id) {
		this.id = id;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getRegcode() {
		return regcode;
	}

	public void setRegcode(String regcode) {
		this.regcode = regcode;
	}

	public byte[] getKeyCipher() {
		return keyCipher;
	}

	/**
	 * Same by-reference storage as setId, so the key bytes stay shared with the caller.
	 */
	public void setKeyCipher(byte[] keyCipher) {
		this.keyCipher = keyCipher;
	}
}
