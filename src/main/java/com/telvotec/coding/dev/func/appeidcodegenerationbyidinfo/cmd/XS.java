/*
 * Holds the ASCII fields of an XS device command, with the command code and algorithm fixed. The
 * key index is written as "K" plus three hex digits, so 26 gives "K01a". The data carries a
 * four-digit decimal length.
 */
package com.telvotec.coding.dev.func.appeidcodegenerationbyidinfo.cmd;

import com.telvotec.coding.dev.connection.CMD;

/**
 * XS指令
 */
public class XS extends CMD{
	//指令码
	private byte[] cmd = "XS".getBytes();
	//密码算法
	private byte[] cryptoAlgor = "1".getBytes();
	//密钥类型
	private byte[] keyType;
	//密钥索引
	private byte[] keyIndex;
	//数据长度
	private byte[] dataLength;
	//数据
	private byte[] data;
	/*
	 * 设置密钥类型
	 */
	public void setKeyType(String keyType) {
		this.keyType = keyType.getBytes();
	}
	/*
	 * 设置密钥索引
	 */
	public void setKeyIndex(int index) {
		this.keyIndex = String.format("K%03x", index).getBytes();
	}
	/*
	 * 设置数据及其长度
	 */
	public void setData(byte[] data) {
		this.data = data;
		this.dataLength = String.format("%04d", this.data.length).getBytes();
	}
}
