/*
 * Carries the inputs for generating a label: four enum-typed settings (reserve, issuer, algorithm
 * and id type), the raw id bytes, and the appid and regcode strings. It is a plain holder with no
 * validation. The full constructor assigns each field through its setter, and the no-argument
 * constructor leaves every field null to be set later.
 */
package com.telvotec.coding.dev.func.xidlabelgeneration.eid.pojo;

import com.telvotec.coding.dev.constant.EDeviceAlgorithmConfig;
import com.telvotec.coding.dev.constant.EDeviceIdType;
import com.telvotec.coding.dev.constant.EDeviceIssuerId;
import com.telvotec.coding.dev.constant.EDeviceReserve;

public class XidlabelGenerationParam {
	
	/**
	 * 预留字段
	 */
	private EDeviceReserve reserve;
	
	/**
	 * 标识申请机构
	 */
	private EDeviceIssuerId issuerId;
	
	/**
	 * 算法代号
	 */
	private EDeviceAlgorithmConfig algorithmConfig;
	
	/**
	 * 标识类型
	 */
	private EDeviceIdType idType;
	
	/**
	 * 传统标识
	 */
	private byte[] id;
	
	/**
	 * 标识应用id 20字节
	 */
	private String appid;
	
	/**
	 * 应用识别码
	 */
	private String regcode;

	public XidlabelGenerationParam() {
		
	}
	
	/**
	 * Any argument may be null, and none is checked.
	 */
	public XidlabelGenerationParam(EDeviceReserve reserve, EDeviceIssuerId issuerId, 
			EDeviceAlgorithmConfig algorithmConfig, EDeviceIdType idType, 
			byte[] id, String appid, String regcode) {
		// Because assignment goes through the setters, a subclass that overrides a setter also
		// intercepts construction.
		this.setReserve(reserve);
		this.setIssuerId(issuerId);
		this.setAlgorithmConfig(algorithmConfig);
		this.setIdType(idType);
		this.setId(id);
		this.setAppid(appid);
		this.setRegcode(regcode);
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

	public byte[] getId() {
		return id;
	}

	/**
	 * The array is stored and returned as the same reference, so a caller that changes it
	 * afterwards also changes this parameter.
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
}
