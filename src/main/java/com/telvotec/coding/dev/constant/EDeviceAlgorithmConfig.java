/*
 * Defines two algorithm sets, each bundling one cipher with three hash choices and two
 * identifiers: a plain index and a two-character hex index. The constructor fills the fields
 * through the public setters. The two lookups scan values() and compare one identifier with
 * String.equals, returning null when nothing matches. Enum constants are single shared instances,
 * so calling any public setter changes that set for every user in the process.
 */
package com.telvotec.coding.dev.constant;

import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.EHashAlgor;

/**
 * 设备算法配置
 */
public enum EDeviceAlgorithmConfig {
	
	/**
	 * ALGOR_1 uses SM4 with SM3 for the factor and xid hashes and SHA-256 for the anticol hash.
	 * ALGOR_2 uses 3DES with SHA-256, SHA-256 and SHA-1.
	 */
	ALGOR_1("1",ECryptoAlgor.CRYPTO_SM4,EHashAlgor.SGD_SM3,EHashAlgor.SGD_SM3,EHashAlgor.SGD_SHA256,"01"),
	ALGOR_2("2",ECryptoAlgor.CRYPTO_3DES,EHashAlgor.SGD_SHA256,EHashAlgor.SGD_SHA256,EHashAlgor.SGD_SHA1,"02");
	
	private EDeviceAlgorithmConfig(String index, ECryptoAlgor encAlgor,
			EHashAlgor factorHashAlgor, EHashAlgor xidHashAlgor,
			EHashAlgor anticolHashAlgor,String indexHexStr) {
		setIndex(index);
		setEncAlgor(encAlgor);
		setFactorHashAlgor(factorHashAlgor);
		setXidHashAlgor(xidHashAlgor);
		setAnticolHashAlgor(anticolHashAlgor);
		setIndexHexStr(indexHexStr);

	}

	/**
	 * 根据十六进制序号获取枚举
	 * @param indexHexStr
	 */
	public static EDeviceAlgorithmConfig getEnumByIndexHexStr(String indexHexStr) {
		// The match is exact. "02" returns ALGOR_2, while "2" or a null argument returns null,
		// because equals(null) is false.
		for(EDeviceAlgorithmConfig e:EDeviceAlgorithmConfig.values()) {
			if(e.indexHexStr.equals(indexHexStr)) return e;
		}
		return null;
	}
	
	/**
	 * 根据序号获取枚举
	 * @param index
	 */
	public static EDeviceAlgorithmConfig getEnumByIndex(String index) {
		// Same scan on the plain index: "1" gives ALGOR_1, but "01" gives null because that is the
		// hex form.
		for(EDeviceAlgorithmConfig e:EDeviceAlgorithmConfig.values()) {
			if(e.index.equals(index)) return e;
		}
		return null;
	}
	
	private String index;
	
	private ECryptoAlgor encAlgor;
	
	private EHashAlgor factorHashAlgor;
	
	private EHashAlgor xidHashAlgor;
	
	private EHashAlgor anticolHashAlgor;
	
	private String indexHexStr;
	
	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public ECryptoAlgor getEncAlgor() {
		return encAlgor;
	}

	public void setEncAlgor(ECryptoAlgor encAlgor) {
		this.encAlgor = encAlgor;
	}

	public EHashAlgor getFactorHashAlgor() {
		return factorHashAlgor;
	}

	public void setFactorHashAlgor(EHashAlgor factorHashAlgor) {
		this.factorHashAlgor = factorHashAlgor;
	}

	public EHashAlgor getXidHashAlgor() {
		return xidHashAlgor;
	}

	public void setXidHashAlgor(EHashAlgor xidHashAlgor) {
		this.xidHashAlgor = xidHashAlgor;
	}

	public EHashAlgor getAnticolHashAlgor() {
		return anticolHashAlgor;
	}

	public void setAnticolHashAlgor(EHashAlgor anticolHashAlgor) {
		this.anticolHashAlgor = anticolHashAlgor;
	}

	public String getIndexHexStr() {
		return indexHexStr;
	}

	public void setIndexHexStr(String indexHexStr) {
		this.indexHexStr = indexHexStr;
	}
	
	
	
}
