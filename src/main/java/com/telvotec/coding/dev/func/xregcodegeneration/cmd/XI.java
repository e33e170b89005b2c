/*
 * Collects the fields of an XI data-encryption request as byte arrays built from each setter's
 * argument. Three setters write the same keyIndex field, so whichever of setKeyIndex, setKey or
 * setKeyLen8 runs last decides the key reference. The disc factor and data setters derive their
 * count and zero-padded length fields from the payload.
 */
package com.telvotec.coding.dev.func.xregcodegeneration.cmd;

import com.telvotec.coding.dev.connection.CMD;

/**
 * <p>Title: XI</p>
 * <p>Description: 数据加密算法
 * <p>Package: com.telvotec.coding.dev.func.xregcodegeneration.cmd
 * <p>ClassName: XI
 */
public class XI extends CMD {

	/**
	 * 命令
	 */
	private byte[] cmd = "XI".getBytes();

	/**
	 * 加密算法
	 */
	private byte[] cryptoAlgor;

	/**
	 * 加密算法模式
	 */
	private byte[] cryptoAlgorMode;

	/**
	 * 加密方式标志
	 */
	private byte[] cryptoTag;

	/**
	 * 填充方式标志
	 */
	private byte[] paddingTag;

	/**
	 * 密钥类型
	 */
	private byte[] keyType;

	/**
	 * 密钥索引
	 */
	private byte[] keyIndex;

	/**
	 * 分散次数
	 */
	private byte[] discTimes;

	/**
	 * 分散因子数据长度
	 */
	private byte[] discFactorLength;

	/**
	 * 分散因子数据.只支持明文分散因子
	 */
	private byte[] discFactor;

	/**
	 * 待运算数据长度
	 */
	private byte[] dataLength;

	/**
	 * 待运算数据
	 */
	private byte[] data;


	public void setCryptoAlgor(String cryptoAlgor) {
		this.cryptoAlgor = cryptoAlgor.getBytes();
	}

	public void setCryptoAlgorMode(String cryptoAlgorMode) {
		this.cryptoAlgorMode = cryptoAlgorMode.getBytes();
	}

	public void setCryptoTag(String cryptoTag) {
		this.cryptoTag = cryptoTag.getBytes();
	}

	public void setPaddingTag(String paddingTag) {
		this.paddingTag = paddingTag.getBytes();
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType.getBytes();
	}

	/**
	 * Gives K plus at least three lowercase hex digits, so 255 becomes K0ff.
	 */
	public void setKeyIndex(int keyIndex) {
		this.keyIndex = String.format("K%03x", keyIndex).getBytes();
	}

	/**
	 * Prefixes the hex text with X, so ABCD becomes XABCD.
	 */
	public void setKey(String keyHex) {
		this.keyIndex = ("X" + keyHex).getBytes();
	}

	/**
	 * Stores the text unchanged, with no prefix.
	 */
	public void setKeyLen8(String keyHex) {
		this.keyIndex = keyHex.getBytes();
	}

	public void setDiscFactor(byte[] discFactor) {
		if (discFactor == null || discFactor.length == 0) {
			this.discTimes = "0".getBytes();
			this.discFactor = null;
			this.discFactorLength = null;
		} else {
			// Counts whole 16-byte blocks only: 16 bytes give 1, and 24 bytes also give 1.
			int n = discFactor.length / 16;
			this.discTimes = Integer.toString(n).getBytes();
			this.discFactor = discFactor;
			this.discFactorLength = String.format("%04d", this.discFactor.length).getBytes();
		}
	}

	public void setData(byte[] data) {
		this.data = data;
		// A null array throws NullPointerException; 8 bytes give the length 0008.
		this.dataLength = String.format("%04d", this.data.length).getBytes();
	}
}
