/*
 * Holds the fields of an XL command as byte arrays, each set from text or raw bytes by its own
 * setter, with count and length fields derived from the values they describe. Setting an empty
 * dispersion or factor input clears its algorithm, so each algorithm setter must be called after
 * its matching data setter.
 */
package com.telvotec.coding.dev.func.sensitivedataencryption.cmd;

import com.telvotec.coding.dev.connection.CMD;

public class XL extends CMD {

	private byte[] cmd = "XL".getBytes();
	
	private byte[] cryptoAlgor;
	private byte[] cryptoAlgorMode;
	private byte[] cryptoTag;
	private byte[] paddingTag;
	private byte[] keyType;
	private byte[] keyIndex;
	private byte[] discTimes;
	private byte[] discAlgor;
	private byte[] discFactorLength;
	private byte[] discFactor;
	private byte[] factorLength;
	private byte[] factorAlgor;
	private byte[] factor;
	private byte[] dataLength;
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

	public void setKeyIndex(int keyIndex) {
		// Writes K plus at least three lowercase hex digits, so 26 gives "K01a"; values above
		// 0xfff give more digits.
		this.keyIndex = String.format("K%03x", keyIndex).getBytes();
	}

	public void setDiscFactor(byte[] discFactor) {
		if (discFactor == null || discFactor.length == 0) {
			this.discTimes = "0".getBytes();
			// Clears discAlgor too, so a later setDiscAlgor call is needed to restore it.
			this.discFactor = null;
			this.discFactorLength = null;
			this.discAlgor = null;
		} else {
			// one dispersion round per 16-byte block of the factor
			int n = discFactor.length / 16;
			// Integer division drops any partial block, so a 40-byte factor gives "2".
			this.discTimes = Integer.toString(n).getBytes();
			this.discFactor = discFactor;
			// Zero-padded four-digit decimal, so 32 bytes gives "0032".
			this.discFactorLength = String.format("%04d", this.discFactor.length).getBytes();
		}
	}

	public void setDiscAlgor(String discAlgor) {
		if (discAlgor == null || "".equals(discAlgor)) {
			this.discAlgor = null;
		} else {
			this.discAlgor = discAlgor.getBytes();
		}
	}

	public void setFactor(byte[] factor) {
		if (factor == null || factor.length == 0) {
			this.factor = null;
			// Clears factorAlgor as setDiscFactor does for discAlgor.
			this.factorAlgor = null;
			this.factorLength = "0000".getBytes();
		} else {
			this.factor = factor;
			this.factorLength = String.format("%04d", this.factor.length).getBytes();
		}
	}

	public void setFactorAlgor(String factorAlgor) {
		if (factorAlgor == null || "".equals(factorAlgor)) {
			this.factorAlgor = null;
		} else {
			this.factorAlgor = factorAlgor.getBytes();
		}
	}

	public void setData(byte[] data) {
		this.data = data;
		// A null data array throws NullPointerException here.
		this.dataLength = String.format("%04d", this.data.length).getBytes();
	}
}
