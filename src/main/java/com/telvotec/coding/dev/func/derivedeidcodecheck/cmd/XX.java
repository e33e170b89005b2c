/*
 * Collects the ASCII fields of the XX command that asks the device to verify a derived eidcode.
 * These are the algorithm, the mode, the key type, a K-prefixed hex key index, and the code bytes
 * with their decimal length.
 */
package com.telvotec.coding.dev.func.derivedeidcodecheck.cmd;

import com.telvotec.coding.dev.connection.CMD;

/**
 * XX指令：校验派生eidcode
 */
public class XX extends CMD{
	//指令码
	private byte[] cmd = "XX".getBytes();
	//密码算法
	private byte[] cryptoAlgor;
	//密码模式
	private byte[] cryptoAlgorMode;
	//派生eidcode秘钥类型
	private byte[] derivedeidcodeKeyType;
	//派生eidcode秘钥索引
	private byte[] derivedeidcodeKeyIndex;
	//派生eidcode长度
	private byte[] derivedeidcodeLength;
	//派生eidcode
	private byte[] derivedeidcode;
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
	 * 设置派生eidcode秘钥类型
	 * @param keyType
	 */
	public void setDerivedeidcodeKeyType(String keyType) {
		this.derivedeidcodeKeyType = keyType.getBytes();
	}
	/**
	 * 设置密钥索引
	 * @param keyIndex
	 */
	public void setDerivedeidcodeKeyIndex(int keyIndex) {
		// Three lowercase hex digits follow "K", so 10 becomes "K00a".
		this.derivedeidcodeKeyIndex = String.format("K%03x", keyIndex).getBytes();
	}
	/**
	 * 设置派生eidcode
	 * @param derivedeidcode
	 */
	public void setDerivedeidcode(byte[] derivedeidcode) {
		this.derivedeidcode = derivedeidcode;
		// The length is four decimal digits, so 53 bytes give "0053"; more than 9999 bytes would
		// widen the field.
		this.derivedeidcodeLength = String.format("%04d", this.derivedeidcode.length).getBytes();
	}
}
