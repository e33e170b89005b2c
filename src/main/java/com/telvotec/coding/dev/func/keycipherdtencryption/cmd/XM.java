package com.telvotec.coding.dev.func.keycipherdtencryption.cmd;

import com.telvotec.coding.dev.connection.CMD;

/**
 * <pre>
 * 通信密钥密文重加密 - XM
 * </pre>
 */
public class XM extends CMD {
	private byte[] cmd = "XM".getBytes();// 命令
	private byte[] cryptoAlgor; // 密码算法类型1位
	private byte[] cryptoAlgorMode; // 密码算法模式1位
	private byte[] srcKeyType; // 源密钥密文类型1位
	private byte[] srcKeyIndex; // 源密钥索引
	private byte[] destKeyType; // 目的密钥密文类型1位
	private byte[] destKeyIndex; // 目的密钥索引
	private byte[] srcKeyCipherType; // 待加密密钥密文类型1位
	private byte[] keyCipherLength; // 密钥密文长度4位
	private byte[] keyCipher; // 密钥密文 keyCipherLength位

	/**
	 * 设置密码算法类型
	 * 
	 * @param cryptoAlgor
	 *            参照ECryptoAlgor
	 */
	public void setCryptoAlgor(String cryptoAlgor) {
		this.cryptoAlgor = cryptoAlgor.getBytes();
	}

	/**
	 * 设置密码算法模式
	 * 
	 * @param cryptoAlgorMode
	 *            0x31-明文,0x32-单数据加密,0x33-多数据加密, 初始化^加密^清除
	 */
	public void setCryptoAlgorMode(String cryptoAlgorMode) {
		this.cryptoAlgorMode = cryptoAlgorMode.getBytes();
	}

	/**
	 * 设置源密钥密文类型
	 * 
	 * @param srcKeyType
	 *            参照EKeyType
	 */
	public void setSrcKeyType(String srcKeyType) {
		this.srcKeyType = srcKeyType.getBytes();
	}

	/**
	 * 设置源密钥密文索引
	 * 
	 * @param srcKeyIndex
	 *            0x001-0xfff
	 */
	public void setSrcKeyIndex(int srcKeyIndex) {
		this.srcKeyIndex = String.format("K%03x", srcKeyIndex).getBytes();
	}

	/**
	 * 设置目的密钥密文类型
	 * 
	 * @param destKeyType
	 *            参照EKeyType
	 */
	public void setDestKeyType(String destKeyType) {
		this.destKeyType = destKeyType.getBytes();
	}

	/**
	 * 设置目的密钥密文索引
	 * 
	 * @param destKeyIndex
	 *            0x001-0xfff
	 */
	public void setDestKeyIndex(int destKeyIndex) {
		this.destKeyIndex = String.format("K%03x", destKeyIndex).getBytes();
	}

	/**
	 * 设置待加密密钥密文类型
	 * 
	 * @param srcKeyCipherType
	 *            1-ZMK,X-LMK
	 */
	public void setSrcKeyCipherType(String srcKeyCipherType) {
		this.srcKeyCipherType = srcKeyCipherType.getBytes();
	}

	/***
	 * 设置密钥密文
	 * 
	 * @param keyCipher
	 *            字节数组
	 */
	public void setKeyCipher(byte[] keyCipher) {
		this.keyCipher = keyCipher;
		this.keyCipherLength = String.format("%04d", this.keyCipher.length).getBytes();
	}

}
