/*
 * Holds the fields of a "YB" command that compares two sets of APPEIDCODE inputs: algorithm, mode,
 * key type and key index, then an appid, regcode and eidcode32ET for each side. Each of those six
 * data fields is paired with a length field. Values arrive through setters that turn strings into
 * bytes with the platform default charset. The byte-array setters compute the length field from
 * the array they store, so a length always matches its data.
 */
package com.telvotec.coding.dev.func.appeidcodecompare.cmd;

import com.telvotec.coding.dev.connection.CMD;

/**
 * YB - 比较APPEIDCODE是否相同 
 */ 
public class YB extends CMD {
	/** 命令代码 */
	private byte cmd[] = "YB".getBytes();
	
	/** 算法 */
	private byte[] cryptoAlgor;
	
	/** 算法模式 */
	private byte[] cryptoAlgorMode;
	
	/**
	 * 密钥类型 <br>
	 * 000 LMK <br>
	 * 001 ZMK <br>
	 * 002 TK-ENC <br>
	 * 003 TK-MAC <br>
	 * 004 WK-APP <br>
	 * 005 WK-ENC <br>
	 * 006 WK-MAC <br> 
	 * 007 WK-KMU 
	 */
	private byte[] keyType;
	
	/**
	 * 密钥索引
	 */
	private byte[] keyIndex;
	
	/**
	 * appid1
	 */
	private byte[] appid1Length;
	private byte[] appid1;
	
	/**
	 * regcode1
	 */
	private byte[] regcode1Length;
	private byte[] regcode1;
	
	/**
	 * eidcode32ET1 
	 */
	private byte[] eidcode32ET1Length;
	private byte[] eidcode32ET1;
	
	/**
	 * appid2
	 */
	private byte[] appid2Length;
	private byte[] appid2;
	
	/**
	 * regcode2
	 */
	private byte[] regcode2Length;
	private byte[] regcode2;
	
	/**
	 * eidcode32ET2 
	 */
	private byte[] eidcode32ET2Length;
	private byte[] eidcode32ET2;
	
	public void setCryptoAlgor(String cryptoAlgor) {
		this.cryptoAlgor = cryptoAlgor.getBytes();
	}

	public void setCryptoAlgorMode(String cryptoAlgorMode) {
		this.cryptoAlgorMode = cryptoAlgorMode.getBytes();
	}

	/**
	 * The key type codes in the javadoc match EKeyType indexes; for example,
	 * KEY_TYPE_WK_APP.getIndex() gives "004".
	 */
	public void setKeyType(String keyType) {
		this.keyType = keyType.getBytes();
	}

	public void setKeyIndex(int keyIndex) {
		// Formats the index as "K" plus at least three lowercase hex digits: 10 gives "K00a" and
		// 255 gives "K0ff". Values above 0xfff give more than four bytes.
		this.keyIndex = String.format("K%03x", keyIndex).getBytes();
	}

	public void setAppid1(byte[] appid1) {
		this.appid1 = appid1;
		// The length is the decimal byte count padded to four digits, so a 16-byte appid gives
		// "0016". A null array throws NullPointerException here.
		this.appid1Length = String.format("%04d", this.appid1.length).getBytes();
	}

	public void setRegcode1(byte[] regcode1) {
		this.regcode1 = regcode1;
		this.regcode1Length = String.format("%04d", this.regcode1.length).getBytes();
	}

	public void setEidcode32ET1(byte[] eidcode32ET1) {
		this.eidcode32ET1 = eidcode32ET1;
		this.eidcode32ET1Length = String.format("%04d", this.eidcode32ET1.length).getBytes();
	}

	public void setAppid2(byte[] appid2) {
		this.appid2 = appid2;
		this.appid2Length = String.format("%04d", this.appid2.length).getBytes();
	}

	public void setRegcode2(byte[] regcode2) {
		this.regcode2 = regcode2;
		this.regcode2Length = String.format("%04d", this.regcode2.length).getBytes();
	}

	public void setEidcode32ET2(byte[] eidcode32ET2) {
		this.eidcode32ET2 = eidcode32ET2;
		this.eidcode32ET2Length = String.format("%04d", this.eidcode32ET2.length).getBytes(); 
	}
	
}
