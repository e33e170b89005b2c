/*
 * Holds the fields of an "XL" request that encrypts or decrypts data with a stored key, as byte
 * arrays filled by setters that turn arguments into text bytes in the platform default charset.
 * The dispersion-factor, mixing-factor and data setters derive their own length fields, and the
 * dispersion setter also derives its count. An empty dispersion or mixing factor also clears that
 * factor's algorithm. An algorithm set before an empty factor is therefore lost, unless its setter
 * is called again afterwards.
 */
package com.telvotec.coding.dev.func.sensitivedatadecryption.cmd;

import com.telvotec.coding.dev.connection.CMD;

/**
 * XL指令：使用秘钥对数据进行加解密
 */
public class XL extends CMD {

	private byte[] cmd = "XL".getBytes();//命令标识
	private byte[] cryptoAlgor;//算法标识 0:DES 1:3DES 2:SM4
	private byte[] cryptoAlgorMode;//算法模式 0:ECB 1:CBC 2:CFB 3CTR 4:OFB
	private byte[] cryptoTag;//0 解密 1 加密
	private byte[] paddingTag;//补齐标识 0：不补齐 1：补齐
	private byte[] keyType;//密钥类型：0：枚举
	private byte[] keyIndex;//枚举类型就是枚举Id
	private byte[] discTimes;//分散次数，每次分散16字节
	private byte[] discAlgor;//分散算法:0：SM4-ECB 1：SCB2
	private byte[] discFactorLength;//分散因子长度，密钥分散的原始输入内容
	private byte[] discFactor;//分散因子
	private byte[] factorLength;//混合因子长度
	private byte[] factorAlgor;//混合算法 0:XOR 1:SM4-ECB
	private byte[] factor;//混合因子
	private byte[] dataLength;//数据长度
	private byte[] data;//数据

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
	public void setKeyIndex(int keyIndex) {
		// An index of 255 gives "K0ff", with lowercase hex padded to three digits.
		this.keyIndex = String.format("K%03x", keyIndex).getBytes();
	}
	public void setDiscFactor(byte[] discFactor) {
		// Unlike setFactor, an empty factor leaves the length null rather than "0000". It also
		// nulls discAlgor.
		if (discFactor == null || discFactor.length == 0){
			this.discTimes = "0".getBytes();
			this.discFactor = null;
			this.discFactorLength = null;
			this.discAlgor = null;
		}else {
			// 48 bytes give 3. A 20-byte factor gives 1 because the division truncates.
			int times = discFactor.length/16;// 计算分散次数，分散因子长度为16的整数倍
			this.discTimes = Integer.toString(times).getBytes();
			this.discFactor = discFactor;
			this.discFactorLength =String.format("%04d", this.discFactor.length).getBytes();
		}
	}
	public void setDiscAlgor(String discAlgor) {
		// A null or empty string stores null rather than an empty array.
		if (discAlgor == null || "".equals(discAlgor)){
			this.discAlgor = null;
		}else {
			this.discAlgor =  discAlgor.getBytes();
		}
	}
	public void setFactor(byte[] factor) {
		if (factor == null || factor.length == 0) {
			this.factor = null;
			this.factorAlgor = null;
			// The mixing length stays present as "0000" even when there is no factor.
			this.factorLength = "0000".getBytes();
		}else {
			this.factor = factor;
			this.factorLength = String.format("%04d", this.factor.length).getBytes();
		}
	}
	public void setFactorAlgor(String factorAlgor) {
		if (factorAlgor == null || "".equals(factorAlgor)) {
			this.factorAlgor = null;
		}else {
			this.factorAlgor =  factorAlgor.getBytes();
		}
	}
	public void setData(byte[] data) {
		this.data = data;
		// Data must be non-null, and 16 bytes give "0016".
		this.dataLength = String.format("%04d", this.data.length).getBytes();
	}
}
