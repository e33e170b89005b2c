package com.telvotec.coding.dev.func.derivedeidcodegenerationbyidinfo.cmd;

import com.telvotec.coding.dev.connection.CMD;

/**
 * <pre>
 * DEPT分散因子解密-生成SM2密钥对 - XS
 * 
 * </pre>
 */
public class XS extends CMD {
	private byte[] cmd = "XS".getBytes();// 命令
	private byte[] cryptoAlgor = "1".getBytes();// 密码算法类型1位
	private byte[] keyType; // 密钥类型1位
	private byte[] keyIndex; // 密钥索引
	private byte[] dataLength; // 密钥密文长度4位
	private byte[] data; // 密钥密文 dataLength位

	/**
	 * 设置密钥类型
	 * 
	 * @param keyType
	 *            参照EKeyType
	 */
	public void setKeyType(String keyType) {
		this.keyType = keyType.getBytes();
	}

	/**
	 * 设置密钥索引
	 * 
	 * @param index
	 *            0x001-0xfff
	 */
	public void setKeyIndex(int index) {
		this.keyIndex = String.format("K%03x", index).getBytes();
	}

	/***
	 * 设置数据
	 * 
	 * @param data
	 *            字节数组
	 */
	public void setData(byte[] data) {
		this.data = data;
		this.dataLength = String.format("%04d", this.data.length).getBytes();
	}
}
