/*
 * Holds the fields of a data encryption or decryption command as byte arrays made from
 * default-charset strings, with widths given in the trailing comments. Three setters write the key
 * field (a K index, an X-prefixed key or a bare 8-byte key), and whichever is called last wins.
 * The discretisation factor and data setters also fill their count and length fields.
 */
package com.telvotec.coding.dev.func.xidlabelgeneration.eid.cmd;

import com.telvotec.coding.dev.connection.CMD;

/**
 * 数据加解密命令
 */
public class XI extends CMD{

	private byte[] cmd = "XI".getBytes(); //2
	private byte[] cryptoAlgor; //1
	private byte[] cryptoAlgorMode; //1
	private byte[] cryptoTag; //1
	private byte[] paddingTag; //1
	private byte[] keyType; //1 ZMK
	private byte[] keyIndex; //4 K001 or X + 密钥
	private byte[] discTimes; //1 discFactorLength除以16
	private byte[] discFactorLength; //4
	private byte[] discFactor; //n * 16
	private byte[] dataLength; //4
	private byte[] data; //n * 16
	
	public void setCryptoAlgor(String cryptoAlgor) {
		this.cryptoAlgor = cryptoAlgor.getBytes();
	}

	public void setCryptoAlgorMode(String cryptoAlgorMode) {
		this.cryptoAlgorMode = cryptoAlgorMode.getBytes();
	}

	/**
	 * 0-解密；1-加密
	 * @param cryptoTag
	 */
	public void setCryptoTag(String cryptoTag) {
		this.cryptoTag = cryptoTag.getBytes();
	}

	/**
	 * 1-默认 pboc
	 * @param paddingTag
	 */
	public void setPaddingTag(String paddingTag) {
		this.paddingTag = paddingTag.getBytes();
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType.getBytes();
	}

	/**
	 * @param keyIndex 以 K + 三位十六进制 编码
	 */
	public void setKeyIndex(int keyIndex) {
		this.keyIndex = String.format("K%03x", keyIndex).getBytes();
	}
	
	/**
	 * 
	 * @param key 十六进制密钥，前加 X
	 */
	public void setKey(String key) {
		// Unlike setKeyLen8, this adds an X before the key, and neither setter checks that the
		// string is hex.
		this.keyIndex = ("X" + key).getBytes();
	}
	
	/**
	 * @param key 8字节密钥的十六进制串，不加前缀
	 */
	public void setKeyLen8(String key) {
		this.keyIndex = key.getBytes();
	}

	/**
	 * 
	 * @param discFactor byte[] n * 16
	 */
	public void setDiscFactor(byte[] discFactor) {
		// Null or empty gives count "0" and no factor. For example, 48 bytes give count "3" and
		// length "0048", and a partial 16-byte block is not counted.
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
		// The length is the byte count as at least four decimal digits, so 16 bytes give "0016".
		// Null data throws NullPointerException.
		this.dataLength = String.format("%04d", this.data.length).getBytes();
	}
}
