/*
 * Holds the fields of an "XE" message-signature request as byte arrays, each filled by a setter
 * that turns its argument into text bytes in the platform default charset. Numbers become
 * fixed-width text: the key index is "K" plus three hex digits, and lengths are four decimal
 * digits. Setting the dispersion factor also derives its count and length, so those two fields
 * have no setters of their own.
 */
package com.telvotec.coding.dev.func.messagesignatures.cmd;

import com.telvotec.coding.dev.connection.CMD;

/**
 * 消息签名请求
 */
public class XE extends CMD {

	private byte[] cmd = "XE".getBytes();//命令标识
	private byte[] stepTag;			//低3位：000未初始化、001第一包、010中间包、100末包、111单包；第4位：1表示传入公钥，0表示没有公钥
	private byte[] hashAlgor;		//0 SM3 1 SHA256
	private byte[] discAlgor;		//0 SM4 1 SCB2
	private byte[] keyType;			//密钥类型
	private byte[] keyIndex;		//密钥索引
	private byte[] discTimes;		// 分散次数
	private byte[] discFactorLength;// 分散因子长度
	private byte[] discFactor;      // 分散因子
	private byte[] dataLength;      // 数据长度
	private byte[] data;            // 数据
	private byte[] processDataLength;//处理数据长度
	private byte[] processData;       //处理数据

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
	 * An index of 26 gives "K01a". Hex digits are lowercase, and an index above 0xfff yields more
	 * than three digits.
	 */
	public void setKeyIndex(int keyIndex) {
		this.keyIndex = String.format("K%03x", keyIndex).getBytes();
	}
	public void setDiscFactor(byte[] discFactor) {
		if (discFactor == null || discFactor.length == 0){
			this.discTimes = "0".getBytes();
			this.discFactor = null;
			this.discFactorLength = null;
		}else {
			// Integer division truncates, so 32 bytes give 2, and a 20-byte factor gives 1 with
			// its last 4 bytes uncounted.
			int times = discFactor.length/16;// 计算分散次数，分散因子长度为16的整数倍
			this.discTimes = Integer.toString(times).getBytes();
			this.discFactor = discFactor;
			this.discFactorLength =String.format("%04d", this.discFactor.length).getBytes();
		}
		
	}
	public void setData(byte[] data) {
		this.data = data;
		// Data must be non-null. 35 bytes give "0035", and a length of 10000 or more gives five
		// digits.
		this.dataLength = String.format("%04d", this.data.length).getBytes();
	}
	public void setProcessData(byte[] processData) {
		this.processData = processData;
		this.processDataLength = String.format("%04d", this.processData.length).getBytes();
	}
}
