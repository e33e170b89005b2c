/*
 * Holds the XV command's request fields as byte arrays, converting each setter's argument to its
 * text bytes as it is stored. Strings keep their default-charset bytes, key indexes become a
 * K-prefixed hex code, and each variable-length byte field records a four-digit decimal length
 * beside it. Because the length fields are private and are only set by setAppid, setRegcode and
 * setDerivedeidcode, each length always matches the array last passed in.
 */
package com.telvotec.coding.dev.func.appeidcodegeneration.cmd;

import com.telvotec.coding.dev.connection.CMD;

//密文备案时的主体标识码生成
public class XV extends CMD{
	private byte[] cmd = "XV".getBytes();
	private byte[] cryptoAlgor;
	private byte[] cryptoAlgorMode;
	private byte[] appeidcodeKeyType;
	private byte[] appeidcodeKeyIndex;
	private byte[] derivedeidcodeKeyType;
	private byte[] derivedeidcodeKeyIndex;
	private byte[] appidLength;
	private byte[] appid;
	private byte[] regcodeLength;
	private byte[] regcode;
	private byte[] derivedeidcodeLength;
	private byte[] derivedeidcode;
	
	public void setCryptoAlgor(String cryptoAlgor) {
		this.cryptoAlgor = cryptoAlgor.getBytes();
	}
	public void setCryptoAlgorMode(String cryptoAlgorMode) {
		this.cryptoAlgorMode = cryptoAlgorMode.getBytes();
	}
	public void setAppeidcodeKeyType(String appeidcodeKeyType) {
		this.appeidcodeKeyType = appeidcodeKeyType.getBytes();
	}
	public void setAppeidcodeKeyIndex(int appeidcodeKeyIndex) {
		// Index becomes K plus at least three lowercase hex digits, e.g. 10 gives K00a and 300
		// gives K12c; 4096 or more gives a longer code.
		this.appeidcodeKeyIndex = String.format("K%03x", appeidcodeKeyIndex).getBytes();
	}
	public void setDerivedeidcodeKeyType(String derivedeidcodeKeyType) {
		this.derivedeidcodeKeyType = derivedeidcodeKeyType.getBytes();
	}
	public void setDerivedeidcodeKeyIndex(int derivedeidcodeKeyIndex) {
		this.derivedeidcodeKeyIndex =  String.format("K%03x", derivedeidcodeKeyIndex).getBytes();
	}
	public void setAppid(byte[] appid) {
		this.appid = appid;
		// Byte count is written as four decimal digits, e.g. 20 bytes gives 0020; over 9999 gives
		// more digits, and a null array throws NullPointerException.
		this.appidLength = String.format("%04d", this.appid.length).getBytes();
	}
	public void setRegcode(byte[] regcode) {
		this.regcode = regcode;
		this.regcodeLength = String.format("%04d", this.regcode.length).getBytes();
	}
	public void setDerivedeidcode(byte[] derivedeidcode) {
		this.derivedeidcode = derivedeidcode;
		this.derivedeidcodeLength = String.format("%04d", this.derivedeidcode.length).getBytes();
	}
}
