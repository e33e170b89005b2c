/*
 * Computes a SHA-256 digest of a byte array, and checks a given digest by recomputing it through
 * createSign and comparing. Both methods are static and share no state. Null or empty input gives
 * null or false instead of an exception.
 */
package com.telvotec.coding.dev.util.algorithm;

import java.security.MessageDigest;

public class SHA256Strategy{
    
    /**
     * sha256散列值
     * @param original 原文
     * @return 散列值
     */
    public static byte[] createSign(byte[] original){
        // 如果原文为空则返回
        if ((null == original) || (original.length <= 0)){
            // Empty input is treated like null, so callers must handle a null digest.
            return null;
        }
        // 摘要
        byte[] messageDigest;
        try {
            // 获得SHA-256摘要算法的MessageDigest对象
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // 使用指定的字节更新摘要
            digest.update(original);
            // 获得摘要
            messageDigest = digest.digest();
            return messageDigest;
        } catch (Exception e) {
            // 异常处理 
            e.printStackTrace();
            // Any failure, such as the algorithm being unavailable, is printed and reported as
            // null.
            return null;
        }
    }
    
    /**
     * 验证数据的完整性
     * @param original 原文
     * @param sign 数据验签码
     * @return
     */
    public static boolean verifySign(byte[] original,byte[] sign ){
    	int ret = 0;
    	// 如果原文或验签码为空则返回
        if ((null == original) ||(original.length <= 0) || (sign == null) || (sign.length <= 0)){
            return false;
        }
        // 明文散列后的摘要
        byte[] messageDigest;
        try {
            messageDigest = createSign(original);
            // MessageDigest.isEqual checks both length and content, so a 32-byte SHA-256 digest
            // can match only a 32-byte sign.
            ret = MessageDigest.isEqual(messageDigest, sign) ? 1 : 0;
            if(ret == 0){
            	return false;
            }
            return true;
        } catch (Exception e) {
            // 异常处理
            return false;
        }
    }
}
