/*
 * Collects the fields of an XE request as byte arrays, each setter turning its argument into the
 * default-charset bytes of its text form. The count and length fields have no setters of their
 * own: setDiscFactor, setData and setProcessData derive them from the array passed in.
 */
package com.telvotec.coding.dev.func.xidrecordgeneration.eid.cmd;

import com.telvotec.coding.dev.connection.CMD;

/**
 * <p>Title: XE</p>
 * <p>Description: ZMK加密算法
 * <p>Package: com.telvotec.coding.dev.func.xidrecordgeneration.eid.cmd
 * <p>ClassName: XE
 */
public class XE extends CMD {

	/**
	 * 命令
	 */
	private byte[] cmd = "XE".getBytes();

	/**
	 * 分散步骤标记
	 */
	private byte[] stepTag;

	/**
	 * 哈希算法
	 */
	private byte[] hashAlgor;

	/**
	 * 分散算法
	 */
	private byte[] discAlgor;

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
	 * 分散因子数据.可能是明文分散因子也可能是密钥密文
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

	/**
	 * 处理过程信息长度
	 */
	private byte[] processDataLength;

	/**
	 * 处理过程信息
	 */
	private byte[] processData;


	public void setStepTag(String stepTag) {
		this.stepTag = stepTag.getBytes();
	}

	public void setHashAlgor(String hashAlgor) {
		this.hashAlgor = hashAlgor.getBytes();
	}

	public void setDiscAlgor(String discAlgor) {
		this.discAlgor = discAlgor.getBytes();
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType.getBytes();
	}

	public void setKeyIndex(int keyIndex) {
		// Formats the index as K plus at least three lowercase hex digits: 10 gives K00a, 4096
		// gives K1000.
		this.keyIndex = String.format("K%03x", keyIndex).getBytes();
	}

	public void setDiscFactor(byte[] discFactor) {
		// Null and empty are treated alike: the disc count becomes 0, and both the factor and its
		// length field are cleared.
		if (discFactor == null || discFactor.length == 0) {
			this.discTimes = "0".getBytes();
			this.discFactor = null;
			this.discFactorLength = null;
		} else {
			// Integer division by 16, so 32 bytes give 2 and 40 bytes also give 2.
			int n = discFactor.length / 16;
			this.discTimes = Integer.toString(n).getBytes();
			this.discFactor = discFactor;
			this.discFactorLength = String.format("%04d", this.discFactor.length).getBytes();
		}
	}

	public void setData(byte[] data) {
		this.data = data;
		// The length is zero-padded decimal, so 20 bytes give 0020; a null array throws
		// NullPointerException here.
		this.dataLength = String.format("%04d", this.data.length).getBytes();
	}

	public void setProcessData(byte[] processData) {
		this.processData = processData;
		// Same four-digit length rule as setData, so 300 bytes give 0300.
		this.processDataLength = String.format("%04d", this.processData.length).getBytes();
	}
}
