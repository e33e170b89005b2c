/*
 * Computes an SM3 digest through the SM3Alg instance, and verifies a given digest by recomputing
 * it and comparing byte by byte.
 */
package com.telvotec.coding.dev.util.algorithm;

import com.telvotec.coding.dev.util.algorithm.base.SM3Alg;

public class SM3Strategy {
	
    public static byte[] createSign(byte[] original){
        // 如果原文为空则返回
        if ((null == original) || (original.length <= 0)){
            return null;
        }
        try {
        	SM3Alg sm3 = SM3Alg.getInstance();
        	return sm3.digest(original);	
		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;
    }
    
    public static boolean verifySign(byte[] original,byte[] sign ){
    	// 如果原文或验签码为空则返回
        if ((null == original) ||(original.length <= 0) || (sign == null) || (sign.length <= 0)){
            return false;
        }
        byte[] signSrc = createSign(original);
        // Digests of different lengths cannot match, and this check keeps the loop below inside
        // both arrays.
        if (signSrc.length != sign.length) {
        	return false;
        }
        // Returns false at the first byte that differs.
        for (int i = 0; i < signSrc.length; i++) {
        	if (signSrc[i] != sign[i]) {
        		return false;
        	}
        }
        return true;
    }
}
