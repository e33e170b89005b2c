/*
 * Names two ECB ciphers with PKCS5 padding. Each holds a description, the cipher index read from
 * ECryptoAlgor when this enum initializes, and a padding type.
 */
package com.telvotec.coding.dev.constant;

import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;

/**
 * 加密类型
 */
public enum EDeviceEncryptType {

	/**
	 * Both constants carry padding type "3"; they differ only in description and cipher index.
	 */
	TRIPLE_DES_ECB_PKCS5Padding("使用3DES_ECB_PKCS5Padding算法加密",ECryptoAlgor.CRYPTO_3DES.getIndex(),"3"),
	SM4_ECB_PKCS5Padding("使用SM4_ECB_PKCS5Padding算法加密",ECryptoAlgor.CRYPTO_SM4.getIndex(),"3");
	
	
	
	private String val;
	
	private String cryptAlgor;
	
	private String paddingType;

	EDeviceEncryptType(String val,String cryptAlgor,String paddingType){
		this.val = val;
		this.cryptAlgor = cryptAlgor;
		this.paddingType = paddingType;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getCryptAlgor() {
		return cryptAlgor;
	}

	public void setCryptAlgor(String cryptAlgor) {
		this.cryptAlgor = cryptAlgor;
	}

	public String getPaddingType() {
		return paddingType;
	}

	public void setPaddingType(String paddingType) {
		this.paddingType = paddingType;
	}
	
}
