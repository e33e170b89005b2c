/*
 * Holds the fields of a digest-computation command as byte arrays made from strings with the
 * platform default charset, with widths given in the trailing comments. The setters for the
 * discretisation factor, data and process data also fill the matching count or length fields, so
 * each pair stays consistent only when set through those setters. No setter checks the width it
 * produces.
 */
package com.telvotec.coding.dev.func.xidlabelgeneration.eid.cmd;

import com.telvotec.coding.dev.connection.CMD;

/**
 * 计算摘要命令
 */
public class XE extends CMD{

	private byte[] cmd = "XE".getBytes(); //2
	private byte[] stepTag; //1	E:未完成;P:等待处理的数据设行计算;C:完成;	根据步骤赋值
	private byte[] hashAlgor; //1
	private byte[] discAlgor; //1 
	private byte[] keyType; //1 ZMK
	private byte[] keyIndex; //4 K001
	private byte[] discTimes; //1 discFactorLength除以16
	private byte[] discFactorLength; //4
	private byte[] discFactor; //n * 16
	private byte[] dataLength; //4
	private byte[] data; //n * 16
	private byte[] processDataLength; //4
	private byte[] processData; //n * 16
	
	/**
	 * E:未完成;P:等待处理的数据设行计算;C:完成;
	 * @param stepTag
	 */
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

	/**
	 * @param keyIndex 以 K + 三位十六进制 编码
	 */
	public void setKeyIndex(int keyIndex) {
		// Formats the index as K plus at least three lowercase hex digits: 1 gives K001 and 26
		// gives K01a, while values above 4095 give more than four bytes.
		this.keyIndex = String.format("K%03x", keyIndex).getBytes();
	}

	/**
	 * 
	 * @param discFactor byte[] n * 16, 2 <= n 填充
	 */
	public void setDiscFactor(byte[] discFactor) {
		// Null or empty means no factor: the count becomes "0" and the length and factor are
		// cleared. Otherwise 32 bytes give count "2" and length "0032", and integer division drops
		// any partial 16-byte block.
		if (discFactor == null || discFactor.length == 0) {
			this.discTimes = "0".getBytes();
			this.discFactor = null;
			this.discFactorLength = null;
		} else {
			int n = discFactor.length / 16;
			this.discTimes = Integer.toString(n).getBytes();
			this.discFactor = discFactor;
			this.discFactorLength = String.format("%04d", this.discFactor.length).getBytes();
		}
	}

	/**
	 * 
	 * @param data byte[] n * 16, 2 <= n 填充
	 */
	public void setData(byte[] data) {
		this.data = data;
		// Null data throws NullPointerException here, and the caller's array is stored without
		// copying.
		this.dataLength = String.format("%04d", this.data.length).getBytes();
	}

	/**
	 * 
	 * @param processData byte[] n * 16, 2 <= n
	 */
	public void setProcessData(byte[] processData) {
		this.processData = processData;
		this.processDataLength = String.format("%04d", this.processData.length).getBytes();
	}
}
