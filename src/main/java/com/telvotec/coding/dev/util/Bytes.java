/*
 * Converts between byte arrays and uppercase hex strings, default-charset text and Base64 text,
 * and copies sub-ranges of arrays. The hex decoder feeds the text and Base64 helpers, and the
 * range copier is shared by the other methods here. Every method is a static function with no
 * shared state.
 */
package com.telvotec.coding.dev.util;

import com.telvotec.coding.dev.util.base64.binary.Base64;

public class Bytes {

    /**
     * bytes返回16进制字符串显示
     * @param bb 字节数组
     * @return 返回HEX大写字符串
     */
    public static String bytesToHexStr(byte[] bb) {
        // Delegates over the whole array, so a null array throws NullPointerException when its
        // length is read.
        return bytesToHexStr(bb, 0, bb.length);
    }

    public static String bytesToHexStr(byte[] bb, int from) {
        return bytesToHexStr(bb, from, bb.length);
    }

    /**
     * 字节数组转化为大写16进制字符串
     * @param bb
     * @return
     */
    public static String bytesToHexStr(byte[] bb, int from, int to) {
        StringBuilder sb = new StringBuilder();
        // from is inclusive and to is exclusive, and each byte yields exactly two characters, so
        // the result is 2*(to-from) long; from >= to gives an empty string.
        for (int i = from; i < to; i = i + 1) {
            // Masking gives 0..255 so that negative bytes produce valid digits, e.g. (byte)0xAB is
            // -85, becomes 171, then h=10 gives 'A' and l=11 gives 'B', so the output is "AB".
            int b = bb[i] & 0xFF;
            int h = b / 16;
            if (h >= 10) {
                sb.append((char) ('A' + h - 10));
            } else {
                sb.append((char) ('0' + h));
            }

            int l = b % 16;
            if (l >= 10) {
                sb.append((char) ('A' + l - 10));
            } else {
                sb.append((char) ('0' + l));
            }
        }
        return sb.toString();
    }

    /**
     * 16进制字符串转换成字节数组
     * @param str HEX字符串
     * @return
     */
    public static byte[] hexStr2ByteArr(String str) {
        // Odd-length input gets a leading zero, so "ABC" is read as "0ABC" and gives {0x0A,
        // (byte)0xBC}.
        if (str.length() % 2 != 0) {
            str = "0" + str;
        }
        byte[] t = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i += 2) {
            // Any pair that is not hex throws NumberFormatException; the cast keeps the low 8
            // bits, so "FF" becomes 255 and then -1.
            t[i / 2] = (byte) Integer.parseInt(str.substring(i, i + 2), 16);
        }
        return t;
    }
    
    public static String hexStr2CommonStr(String str) {
        // The decoded bytes are turned into text with the platform default charset.
        return new String(hexStr2ByteArr(str));
    }
    
    public static byte[] subByteArr(byte[] source, int from) {
        return subByteArr(source, from, source.length);
    }
    
    public static byte[] subByteArr(byte[] source, int from, int to) {
        // If to < from this throws NegativeArraySizeException, and if to is past the end of source
        // the arraycopy throws IndexOutOfBoundsException.
        byte[] ret = new byte[to-from];
        System.arraycopy(source, from, ret, 0, to-from);
        return ret;
    }
    
    public static String bytes2Base64Str(byte[] bb) {
        return new String(Base64.encodeBase64(bb));
    }
    
    public static String commonStr2Base64Str(String str) {
        // getBytes uses the platform default charset, so for non-ASCII text the Base64 result
        // depends on the platform.
        return bytes2Base64Str(str.getBytes());
    }
    
    public static String hexStr2Base64Str(String str) {
        return bytes2Base64Str(hexStr2ByteArr(str));
    }
    
}
