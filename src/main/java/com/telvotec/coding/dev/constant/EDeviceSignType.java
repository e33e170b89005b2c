/*
 * Lists HMAC signing types. Each one stores a description and the hash algorithm index that
 * EHashAlgor supplies when this enum is initialized.
 */
package com.telvotec.coding.dev.constant;

import com.telvotec.coding.dev.constant.cmd.EHashAlgor;

/**
 * 签名类型
 */
public enum EDeviceSignType {

	//签名算法：HMAC_SHA1
	HMAC_SHA1("使用HMAC_SHA1算法签名", EHashAlgor.SGD_SHA1.getIndex()),
	//签名算法：HMAC_SHA256
	HMAC_SHA256("使用HMAC_SHA256算法签名", EHashAlgor.SGD_SHA256.getIndex()),
	//签名算法：HMAC_MD5
	HMAC_MD5("使用HMAC_MD5算法签名", EHashAlgor.SGD_MD5.getIndex()),
	//签名算法：HMAC-SM3
	HMAC_SM3("使用HMAC_SM3算法签名", EHashAlgor.SGD_SM3.getIndex());
	
	
	
	private String val;
	
	/**
	 * Holds the index string from EHashAlgor, not the EHashAlgor constant, so callers must compare
	 * strings to match it.
	 */
	private String xeHashAlgorIndex;

	
	EDeviceSignType(String val,String xeHashAlgorIndex){
		this.val = val;
		this.xeHashAlgorIndex = xeHashAlgorIndex;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getXeHashAlgorIndex() {
		return xeHashAlgorIndex;
	}


	public void setXeHashAlgorIndex(String xeHashAlgorIndex) {
		this.xeHashAlgorIndex = xeHashAlgorIndex;
	}
	
	
}
