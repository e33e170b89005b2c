/*
 * Computes an SM3 digest with a fresh SM3Digest for every call, so calls share no state.
 */
package com.telvotec.coding.dev.util.algorithm.base;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * SM3杂凑算法，交由BouncyCastle完成
 */
public class SM3Alg {

	public static SM3Alg getInstance() {
		return new SM3Alg();
	}

	/**
	 * Hashes the whole array and returns the 32-byte digest; a null array throws at data.length.
	 */
	public byte[] digest(byte[] data) {
		SM3Digest sm3 = new SM3Digest();
		sm3.update(data, 0, data.length);
		byte[] out = new byte[sm3.getDigestSize()];
		sm3.doFinal(out, 0);
		return out;
	}
}
