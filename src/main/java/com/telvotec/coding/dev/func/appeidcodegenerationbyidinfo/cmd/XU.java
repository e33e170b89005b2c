package com.telvotec.coding.dev.func.appeidcodegenerationbyidinfo.cmd;

import com.telvotec.coding.dev.connection.CMD;

/**
 * Only the command code is preset; algorithm, mode, key and data fields stay null until their
 * setters run.
 */
public class XU extends CMD{

	private byte[] cmd = "XU".getBytes();
	//密码算法
	private byte[] cryptoAlgor;
	//密码算法模式
	private byte[] cryptoAlgorMode;
	//密钥类型
	private byte[] keyType;
	//密钥索引
	private byte[] keyIndex;
	//appid长度
	private byte[] appidLength;
	//appid值
	private byte[] appid;
	//注册码长度
	private byte[] regcodeLength;
	//注册码值
	private byte[] regcode;
	//eidcode32长度
	private byte[] eidcode32Length;
	//eidcode32值
	private byte[] eidcode32;
	
	/**
	 * 设置密码算法
	 * @param cryptoAlgor
	 */
	public void setCryptoAlgor(String cryptoAlgor) {
		this.cryptoAlgor = cryptoAlgor.getBytes();
	}
	/**
	 * 设置密码算法模式
	 * @param cryptoAlgorMode
	 */
	public void setCryptoAlgorMode(String cryptoAlgorMode) {
		this.cryptoAlgorMode = cryptoAlgorMode.getBytes();
	}
	/**
	 * 设置密钥类型
	 * @param keyType
	 */
	public void setKeyType(String keyType) {
		this.keyType = keyType.getBytes();
	}
	/**
	 * 设置密钥索引
	 * @param keyIndex
	 */
	public void setKeyIndex(int keyIndex) {
		// Same "K" plus three-digit lowercase hex form as XS, e.g. 255 gives "K0ff".
		this.keyIndex = String.format("K%03x", keyIndex).getBytes();
	}
	/**
	 * 设置appid
	 * @param appid
	 */
	public void setAppid(byte[] appid) {
		this.appid = appid;
		// Length prefix is the decimal byte count padded to four digits; a null appid throws
		// NullPointerException when the length is computed.
		this.appidLength = String.format("%04d", this.appid.length).getBytes();
	}
	/**
	 * 设置注册码
	 * @param regcode 注册码
	 */
	public void setRegcode(byte[] regcode) {
		this.regcode = regcode;
		this.regcodeLength = String.format("%04d", this.regcode.length).getBytes();
	}
	/**
	 * 设置eidcode32
	 * @param eidcode32
	 */
	public void setEidcode32(byte[] eidcode32) {
		this.eidcode32 = eidcode32;
		this.eidcode32Length = String.format("%04d", this.eidcode32.length).getBytes();
	}
}
