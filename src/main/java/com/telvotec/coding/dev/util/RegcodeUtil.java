/*
 * Converts registration codes between Base64 text and bytes; getRegcodeBA yields null when
 * decoding throws, or when the decoded data is under 48 bytes or not a multiple of 16.
 */
package com.telvotec.coding.dev.util;

import com.telvotec.coding.dev.util.base64.binary.Base64;

public class RegcodeUtil
{
	public static byte[] getRegcodeBA(String regcode)
	  {
	    byte[] ret = null;
	    try {
	      ret = Base64.decodeBase64(regcode.getBytes());
	      if ((ret.length % 16 != 0) || (ret.length < 48))
	        return null;
	    }
	    catch (Exception e)
	    {
	    }
	    return ret;
	  }

	  public static String getRegcode(byte[] data)
	  {
	    return Bytes.bytes2Base64Str(data);
	  }
}
