/*
 * Holds the single reserve value: index "0", empty meaning and hex form "00". Its lookup returns
 * RESERVE_0 for "0" and null for any other argument, null included.
 */
package com.telvotec.coding.dev.constant;

/**
 * 保留字段
 */
public enum EDeviceReserve {
	/**
	 * Adding a constant here makes it findable through getEnumByIndex by its first argument.
	 */
	RESERVE_0("0","","00");
	
	
	/**
	 * 根据参数获取枚举
	 * @param index
	 */
	public static EDeviceReserve getEnumByIndex(String index) {
		for(EDeviceReserve e:EDeviceReserve.values()) {
			if(e.index.equals(index)) return e;
		}
		return null;
	}

	
	private EDeviceReserve(String index, String meaning,String indexHexStr) {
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
