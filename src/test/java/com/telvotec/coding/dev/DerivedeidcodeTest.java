/*
 * Checks that a generated derivedeidcode passes DerivedeidcodeCheck and that a one-bit change
 * fails it. Also checks that conversion rewrites the header but keeps the person, since an app's
 * appeidcode stays the same.
 */
package com.telvotec.coding.dev;

import com.telvotec.coding.dev.func.derivedeidcodecheck.DerivedeidcodeCheck;
import com.telvotec.coding.dev.func.derivedeidcodeconversion.DerivedeidcodeConversion;
import com.telvotec.coding.dev.func.derivedeidcodeconversion.pojo.DerivedeidcodeConversionParam;
import com.telvotec.coding.dev.func.derivedeidcodeconversion.pojo.DerivedeidcodeConversionResult;
import com.telvotec.coding.dev.util.Bytes;
import org.junit.jupiter.api.Test;

import java.util.Base64;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class DerivedeidcodeTest extends DeviceTestBase {

	@Test
	void generatedCodeChecksAndAChangedOneDoesNot() {
		String derived = derivedeidcode(eidcode(1));
		// 72 base64 characters, which decode to 54 bytes.
		assertEquals(72, derived.length());
		assertEquals("00", new DerivedeidcodeCheck(derived).doService());

		byte[] changed = Base64.getDecoder().decode(derived);
		// Flips the low bit of byte 20. Length and base64 stay valid, so the check answers 03
		// instead of the parameter error 01.
		changed[20] ^= 1;
		assertEquals("03", new DerivedeidcodeCheck(Bytes.bytes2Base64Str(changed)).doService());
	}

	@Test
	void conversionKeepsThePersonUnderNewHeader() {
		String src = derivedeidcode(eidcode(1));
		DerivedeidcodeConversionResult r = new DerivedeidcodeConversion(
				new DerivedeidcodeConversionParam(src, 2, 3, 2002L, TIMESTAMP + 1)).doService();
		assertEquals("00", r.getResult());
		assertNotEquals(src, r.getDerivedeidcode());
		assertEquals("00", new DerivedeidcodeCheck(r.getDerivedeidcode()).doService());
		byte[] dest = Base64.getDecoder().decode(r.getDerivedeidcode());
		// The new header carries the conversion arguments: 0x23 has 2 and 3 as its high and low
		// nibbles, and bytes 1 to 4 hold 2002 big-endian, 0x000007D2.
		assertEquals(0x23, dest[0]);
		assertArrayEquals(new byte[]{0, 0, 0x07, (byte) 0xD2}, Bytes.subByteArr(dest, 1, 5));

		String regcode = regcode(APPID1, APPCODE1);
		assertEquals(appeidcode(APPID1, regcode, src), appeidcode(APPID1, regcode, r.getDerivedeidcode()));
	}
}
