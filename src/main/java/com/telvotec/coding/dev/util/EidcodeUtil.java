/*
 * Splits and rebuilds two token-carrying strings. An eidcode has one token character, then 44
 * Base64 characters, then three more token characters. An appeidcode is plain Base64 of a byte
 * block whose last four bytes are the token. decodeEidcode and getEidcode use the same character
 * layout, while decodeAppeidcode and getAppeidcode use the same byte layout. Failed decodes return
 * an item with nothing set rather than throwing.
 */
package com.telvotec.coding.dev.util;

import com.telvotec.coding.dev.constant.PL;
import com.telvotec.coding.dev.util.base64.binary.Base64;
import com.telvotec.coding.dev.util.pojo.AppeidcodeDecodeItem;
import com.telvotec.coding.dev.util.pojo.EidcodeDecodeItem;

public class EidcodeUtil {
	
	/**
	 * eidcode解码
	 * @param eidcode
	 * @return
	 */
	public static EidcodeDecodeItem decodeEidcode(String eidcode) {
		EidcodeDecodeItem item = new EidcodeDecodeItem();
		// Bytes come from the platform default charset; reading be[45..47] needs at least 48
		// bytes, otherwise an ArrayIndexOutOfBoundsException escapes the method.
		byte []be = eidcode.getBytes();
		byte []ae = new byte[44];
		// The first byte is skipped because it belongs to the token; the next 44 bytes are the
		// Base64 block.
		System.arraycopy(be, 1, ae, 0, 44);
		byte []eidcode32 = null;
		// A wrong decoded length returns an empty item; an exception from decoding is caught and
		// execution continues with eidcode32 still null.
		try {
			eidcode32 = Base64.decodeBase64(ae);
			if (eidcode32.length != PL.EIDCODE32_LEN_COMMON) {
				return item;
			}
		} catch (Exception e) {
		}
		
		// The token is rebuilt from byte 0 and bytes 45 to 47, the characters on either side of
		// the Base64 block.
		byte []apptoken = new byte[4];
		apptoken[0] = be[0];
		apptoken[1] = be[45];
		apptoken[2] = be[46];
		apptoken[3] = be[47];
		
		
		item.setEidcode32(eidcode32);
		item.setApptoken(apptoken);
		
		return item;
	}
	
	/**
	 * appeidcode解码
	 * @param appeidcode
	 * @return
	 */
	public static AppeidcodeDecodeItem decodeAppeidcode(String appeidcode) {
		AppeidcodeDecodeItem item = new AppeidcodeDecodeItem();
		byte []eidarr;
		try {
			// The decoded length must equal PL.APPEIDCODE_LEN_COMMON; all but the last four bytes
			// become eidcode32ET, and the token is copied from offsets 32 to 35.
			eidarr = Base64.decodeBase64(appeidcode.getBytes());
			if (eidarr.length != PL.APPEIDCODE_LEN_COMMON) {
				return item;
			}
			item.setEidcode32ET(Bytes.subByteArr(eidarr, 0, eidarr.length-4));
			byte []apptoken = new byte[4];
			System.arraycopy(eidarr, 32, apptoken, 0, 4);
			item.setApptoken(apptoken);
		} catch (Exception e) {
			// Any exception, including one from the fixed offset-32 copy, returns the item with
			// whatever was set before it.
			return item;
		}
		
		return item;
	}
	
	/**
	 * 获取eidcode
	 * @param eidcode32
	 * @param apptoken
	 * @return
	 */
	public static String getEidcode(byte []eidcode32, byte []apptoken) {
		String eidcode32Base64 = Bytes.bytes2Base64Str(eidcode32);
		// The token bytes become text through the default charset; the first character goes before
		// the Base64 block and the rest after it, as decodeEidcode expects.
		String temp = new String(apptoken);
		String eidcode = temp.charAt(0) + eidcode32Base64 + temp.substring(1);
		return eidcode;
	}
	
	public static String getAppeidcode(byte []eidcode32ET, byte []apptoken) {
		// eidcode32ET needs at least 32 bytes, apptoken at least 4, and the array length at least
		// 36, or arraycopy throws.
		byte []temp = new byte[PL.APPEIDCODE_LEN_COMMON];
		System.arraycopy(eidcode32ET, 0, temp, 0, 32);
		System.arraycopy(apptoken, 0, temp, 32, 4);
		String appeidcode = Bytes.bytes2Base64Str(temp);
		return appeidcode;
	}
	
	
}
