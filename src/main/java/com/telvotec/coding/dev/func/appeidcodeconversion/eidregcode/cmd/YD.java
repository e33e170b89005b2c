/*
 * Gathers the fields of the "YD" command as byte arrays, each filled by its own setter. String
 * settings become bytes through the platform default charset. Each byte-array value is kept by
 * reference alongside a zero-padded, four-digit decimal length field. The cmd field is fixed to
 * "YD" at construction, and every other field stays null until its setter is called.
 */
package com.telvotec.coding.dev.func.appeidcodeconversion.eidregcode.cmd;

import com.telvotec.coding.dev.connection.CMD;

/**
 * 应用实例码转换指令
 * 
 */
public class YD extends CMD {

	private byte[] cmd;
	private byte[] cryptoAlgor;
	private byte[] cryptoAlgorMode;
	private byte[] keyType;
	private byte[] keyIndex;
	private byte[] srcAppidLength;
	private byte[] srcAppid;
	private byte[] srcRegcodeLength;
	private byte[] srcRegcode;
	private byte[] srcAppeidcodeETLength;
	private byte[] srcAppeidcodeET;
	private byte[] destAppidLength;
	private byte[] destAppid;
	private byte[] destRegcodeLength;
	private byte[] destRegcode;
	
	public YD() {
		super();
		this.cmd = "YD".getBytes();
	}
	
	public void setCryptoAlgor(String cryptoAlgor) {
		this.cryptoAlgor = cryptoAlgor.getBytes();
	}

	public void setCryptoAlgorMode(String cryptoAlgorMode) {
		this.cryptoAlgorMode = cryptoAlgorMode.getBytes();
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType.getBytes();
	}

	public void setKeyIndex(int keyIndex) {
		// The index is written as lowercase hex padded to three digits: 10 gives "K00a" and 300
		// gives "K12c", while an index above 0xfff gives a longer field.
		this.keyIndex = String.format("K%03x", keyIndex).getBytes(); //固定格式
	}

	public void setSrcAppid(byte[] srcAppid) {
		this.srcAppid = srcAppid;
		// The length counts the bytes of the array as passed, so 16 bytes give "0016". A null
		// array throws NullPointerException here, and 10000 or more bytes give five digits; the
		// other length setters work the same way.
		this.srcAppidLength = String.format("%04d", this.srcAppid.length).getBytes();
	}

	public void setSrcRegcode(byte[] srcRegcode) {
		this.srcRegcode = srcRegcode;
		this.srcRegcodeLength = String.format("%04d", this.srcRegcode.length).getBytes();
	}

	public void setSrcAppeidcodeET(byte[] srcAppeidcodeET) {
		this.srcAppeidcodeET = srcAppeidcodeET;
		this.srcAppeidcodeETLength = String.format("%04d", this.srcAppeidcodeET.length).getBytes(); 
	}

	public void setDestAppid(byte[] destAppid) {
		this.destAppid = destAppid;
		this.destAppidLength = String.format("%04d", this.destAppid.length).getBytes();
	}

	public void setDestRegcode(byte[] destRegcode) {
		this.destRegcode = destRegcode;
		this.destRegcodeLength= String.format("%04d", this.destRegcode.length).getBytes();
	}
	
}
