package com.telvotec.coding.dev.func.derivedeidcodegenerationbyidinfo.cmd;

import com.telvotec.coding.dev.connection.CMD;

/**
 * <pre>
 * 命令
 * </pre>
 */
public class XI extends CMD {
	private byte[] cmd = "XI".getBytes();// 命令
	private byte[] cryptoAlgor; // 密码算法类型1位
	private byte[] cryptoAlgorMode; // 密码算法模式1位
	private byte[] cryptoTag; // 加解密类型标识1位
	private byte[] paddingTag; // 填充标志1位
	private byte[] keyType; // 密钥类型1位
	private byte[] keyIndex; // 密钥索引
	private byte[] discTimes; // 分散次数1位
	private byte[] discFactorLength; // 分散因子长度4位
	private byte[] discFactor; // 分散因子 discFactorLength位
	private byte[] dataLength; // 密钥密文长度4位
	private byte[] data; // 密钥密文 dataLength位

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
	 * 设置加解密类型标识
	 * 
	 * @param cryptoTag
	 *            1-加密,2-解密
	 */
	public void setCryptoTag(String cryptoTag) {
		this.cryptoTag = cryptoTag.getBytes();
	}

	/**
	 * 设置填充标志
	 * 
	 * @param paddingTag
	 *            0-字节填充,1-pkcs5填充,2-无填充
	 */
	public void setPaddingTag(String paddingTag) {
		this.paddingTag = paddingTag.getBytes();
	}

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
	 * @param keyIndex
	 *            0x001-0xfff
	 */
	public void setKeyIndex(int keyIndex) {
		this.keyIndex = String.format("K%03x", keyIndex).getBytes();
	}

	/**
	 * 设置密钥
	 * 
	 * @param keyHex
	 *            16hex byte[16]
	 */
	public void setKey(String keyHex) {
		this.keyIndex = ("X" + keyHex).getBytes();
	}

	/**
	 * 设置密钥密文
	 * 
	 * @param keyHex
	 *            8hex byte[8]
	 */
	public void setKeyLen8(String keyHex) {
		this.keyIndex = keyHex.getBytes();
	}

	/**
	 * 设置分散因子，16倍整数
	 * 
	 * @param discFactor
	 */
	public void setDiscFactor(byte[] discFactor) {
		if (discFactor != null) {
			if (discFactor.length != 0) {
				int n = discFactor.length / 16;
				this.discTimes = Integer.toString(n).getBytes();
				this.discFactor = discFactor;
				this.discFactorLength = String.format("%04d", this.discFactor.length).getBytes();
			} else {
				this.discTimes = "0".getBytes();
				this.discFactor = null;
				this.discFactorLength = null;
			}
		} else {
			this.discTimes = "0".getBytes();
			this.discFactor = null;
			this.discFactorLength = null;
		}

	}

	/***
	 * 设置明文数据
	 * 
	 * @param data
	 *            字节数组
	 */
	public void setData(byte[] data) {
		this.data = data;
		this.dataLength = String.format("%04d", this.data.length).getBytes();
	}

}
