/*
 * Static helpers for byte handling and input checks: padding data to 16-byte blocks, regex tests
 * for Base64, hex, eidcode and ID-card strings, emptiness checks, and XOR folding of byte arrays.
 * sm3AndXor feeds the output of SM3Strategy.createSign into halfXor, and getKeyIndex reads the
 * Config test switch through isTestSwitchOn. No state is kept, and the results are new arrays or
 * booleans.
 */
package com.telvotec.coding.dev.util;

import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.Constant;
import com.telvotec.coding.dev.util.algorithm.SM3Strategy;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.regex.Pattern;

public class FuncUtil {
	
	// if the byte is signed, return a unsigned short;
	public static short getUnsignedByte (byte b) {
		// Masking with 0xFF gives the unsigned value, so -1 becomes 255, while 0 to 127 pass
		// through unchanged.
		short temp = 0;
		if (b < 0) {
			temp = (short) (b & 0xFF);
		} else {
			temp = b;
		}
		return temp;
	}
	
	// padding the data to 16 in formal of sign block
	public static byte[] paddingPboc(byte[] data) {
		int len = data.length;
		// One to 16 pad bytes are always added, the first 0x80 and the rest 0x00: 20 bytes grow to
		// 32, and 16 bytes also grow to 32.
		int finalLen = len + (0x10 - len%0x10);
		byte[] temp = new byte[finalLen];
		System.arraycopy(data, 0, temp, 0, len);
		for (int i=len; i<finalLen; i++) {
			if (i == len) {
				temp[i] = (byte)0x80;
			} else {
				temp[i] = 0x00;
			}
		}
		return temp;
	}
	
	// padding the data to multi 16 with 0x00
	public static byte[] paddingZero(byte[] data) {
		int len = data.length;
		// A full block of zeros is added when the length is already a multiple of 16.
		int finalLen = len + (0x10 - len%0x10);
		byte[] temp = new byte[finalLen];
		System.arraycopy(data, 0, temp, 0, len);
		for (int i=len; i<finalLen; i++) {
			temp[i] = 0x00;
		}
		return temp;
	}
	
	public static boolean isBase64Str(String... strs){
		for (String str : strs) {
			// Each string may hold only Base64 characters or newlines, with at most two trailing
			// '=', and its length, newlines included, must be a multiple of four; empty strings
			// pass.
			if (!Pattern.matches("^[\\dA-Za-z+/\\n]*={0,2}$", str) || (str.length() % 4) != 0) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean isHexStr(String... strs){
		for (String str : strs) {
			if (!Pattern.matches("^[\\dA-Fa-f]*$", str)) {
				return false;
			}
		}
		return true;
	}
	
	// Check if the legitimacy of eidcode
	public static boolean isEidcode(String eidcode) {
		// The first and last three characters must be letters or digits, so any '=' sits before
		// the final three, and the length must be a multiple of four.
		if (Pattern.matches("^[\\dA-Za-z]{1}[\\dA-Za-z+/\\n]*={0,2}[\\dA-Za-z]{3}$", eidcode) && (eidcode.length() % 4) == 0) {
			return true;
		}
		return false;
	}
	
	// you can check multiple string at the same time
	public static boolean isNull(String... values) {
		for (String val : values) {
			if (val == null || "".equals(val)) {
				return true;
			}
		}
		return false;
	}

	/**
	* 判断byte数组是否为空
	 * @param values
	 * @return 
	 */
	public static boolean isNull(byte[]... values) {
		for (byte[] b : values) {
			if (b == null || b.length == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A null array, a null element, an empty String, an empty byte array or an empty List counts
	 * as null; any other non-null object does not.
	 */
	public static boolean isNull(Object... values) {
		if (values == null) {
			return true;
		}
		for (Object val : values) {
			if (val == null) {
				return true;
			}
			if (val instanceof String) {
				if ("".equals(val)) {
					return true;
				}
				continue;
			}
			if (val instanceof byte[]) {
				if (((byte[]) (val)).length == 0)
					return true;
				continue;
			}
			if ((val instanceof List) && ((List<?>)val).size() == 0 ){
				return true;
			}
		}

		return false;
	}

	public static boolean isIdCard(String str) {
		// Accepts 17 digits followed by a digit, X or x, or exactly 15 digits; a null argument
		// throws NullPointerException.
		if (!str.matches("[0-9]{17}[0-9Xx]{1}")
				&& !str.matches("[0-9]{15}")) {	
			return false;
		}
		return true;
	}

	public static boolean isKeyIndexValid(int keyIndex) {
		if (keyIndex >= Constant.DEVICE_MIN_KEY_INDEX && keyIndex <= Constant.DEVICE_MAX_KEY_INDEX) {
			return true;
		}
		return false;
	}

	public static boolean isTestSwitchOn() {
		if (Config.INDEX_TEST_SWITCH == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * While Config.INDEX_TEST_SWITCH is 1, every caller gets Config.INDEX_RK_TEST instead of the
	 * index it passed.
	 */
	public static int getKeyIndex(int keyIndex) {
		// used for developing
		if (isTestSwitchOn()) {
			return Config.INDEX_RK_TEST;
		}else {
			return keyIndex;
		}
	}

	public static byte[] reverseAndMerge(byte[] data) {
		// The output is the data followed by its bitwise complement, so {0x12} becomes {0x12,
		// 0xED}.
		ByteBuffer text = ByteBuffer.allocate(data.length * 2);
		text.put(data);
		// 在其末尾拼接逐字节取反的内容
		for (int i = 0; i < data.length; i++) {
			text.put((byte) (~data[i]));
		}
		return text.array();
	}

	public static byte[] sm3AndXor(String text) {
		return sm3AndXor(text.getBytes());
	}

	public static byte[] sm3AndXor(byte[] text) {
		// 进行sm3
		byte[] temp = SM3Strategy.createSign(text);
		// 进行异或
		return halfXor(temp);
	}
	// 异或运算
	public static byte[] halfXor(byte[] source) {
		// Each byte of the first half is XORed with its twin in the second half, so 32 bytes fold
		// to 16; with an odd length the last byte is dropped.
		byte[] r = new byte[source.length / 2];
		for (int i = 0; i < r.length; i++) {
			// 前半字节与后半字节异或
			r[i] = (byte) (source[i] ^ source[i + (source.length / 2)]);
		}
		return r;
	}

	public static boolean isIntNull(int... nums) {
		for (int i : nums) {
			if (i == 0) {
				return true;
			}
		}
		return false;
	}

	public static byte[] xorPerTwoBytes(byte[] data) {
		int len = data.length;
		if ((len % 2) != 0) {
			// 数据长度非2的整数倍，有误
			return null;
		}
		// Folds the data two bytes at a time: {1,2,3,4} gives {1^3, 2^4} = {2,6}, and empty input
		// gives {0,0}.
		byte[] tmp = new byte[2];
		int j = 0;
		for (int i = 0; i < (len / 2); i++) {
			if (i == 0) {
				tmp[0] = data[j++];
				tmp[1] = data[j++];
			} else {
				tmp[0] = (byte) (tmp[0] ^ data[j++]);
				tmp[1] = (byte) (tmp[1] ^ data[j++]);
			}
		}
		return tmp;
	}

	public static byte[] xorPerFourBytes(byte[] data) {
		int len = data.length;
		if ((len % 4) != 0) {
			// 数据长度非4的整数倍，有误
			return null;
		}
		byte[] tmp = new byte[4];
		int j = 0;
		for (int i = 0; i < (len / 4); i++) {
			if (i == 0) {
				tmp[0] = data[j++];
				tmp[1] = data[j++];
				tmp[2] = data[j++];
				tmp[3] = data[j++];
			} else {
				tmp[0] = (byte) (tmp[0] ^ data[j++]);
				tmp[1] = (byte) (tmp[1] ^ data[j++]);
				tmp[2] = (byte) (tmp[2] ^ data[j++]);
				tmp[3] = (byte) (tmp[3] ^ data[j++]);
			}
		}
		return tmp;
	}
	
	public static byte[] xorPerLengthBytes(byte[] source, int perLength) {
		int len = source.length;
		if ((len % perLength) != 0) {
			// 数据长度非m的整数倍，有误
			return null;
		}
		byte[] r = new byte[perLength];
		System.arraycopy(source, 0, r, 0, perLength);
		// Each block after the first is XORed into the copy of the first; source must hold at
		// least one block of a positive perLength, so 6 bytes with perLength 3 give three bytes.
		for (int j = 1; j < len / perLength; j++) {
			for (int i = 0; i < perLength; i++) {
				r[i] ^= source[j*perLength+i];
			}
		}
		return r;
	}

	public static byte[] toBytes(int num, int bytesLength) {
		byte[] tmp = new byte[bytesLength];
		// Writes num big-endian into bytesLength bytes, keeping its low bytes: toBytes(18, 2)
		// gives 00 12. For a negative num, bytes beyond the fourth become 0xFF.
		for (int i = (tmp.length - 1); i >= 0; i--) {
			if (i == tmp.length - 1) {
				tmp[i] = (byte) (num & 0xff);
			} else {
				num = num >> 8;
				tmp[i] = (byte) (num & 0xff);
			}
		}
		return tmp;
	}
	
	public static void main(String[] args) {
		System.out.println(Bytes.bytesToHexStr(toBytes(18, 2)));
		System.out.println(Bytes.bytesToHexStr(paddingPboc(Bytes.hexStr2ByteArr("0012313132323333343435353636373738383939"))));
	}
}
