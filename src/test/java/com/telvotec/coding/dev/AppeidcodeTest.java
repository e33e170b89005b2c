/*
 * Exercises the appeidcode services, all built on one derivedeidcode of person 1 made before any
 * test runs. Each test makes appeidcodes with the base helpers, then checks that converting,
 * comparing or generating from identity data gives exactly what direct generation gives. Every
 * service call must answer 00, and the tests then compare the returned strings, so a change in how
 * a service encodes its output shows up as an inequality.
 */
package com.telvotec.coding.dev;

import com.telvotec.coding.dev.func.appeidcodecompare.AppeidcodeCompare;
import com.telvotec.coding.dev.func.appeidcodecompare.pojo.AppeidcodeCompareParam;
import com.telvotec.coding.dev.func.appeidcodecompare.pojo.AppeidcodeCompareResult;
import com.telvotec.coding.dev.func.appeidcodeconversion.eid.pojo.AppeidcodeConversionParam;
import com.telvotec.coding.dev.func.appeidcodeconversion.eid.pojo.AppeidcodeConversionResult;
import com.telvotec.coding.dev.func.appeidcodegenerationbyidinfo.AppeidcodeGenerationByIdInfo;
import com.telvotec.coding.dev.func.appeidcodegenerationbyidinfo.pojo.AppeidcodeGenerationByIdInfoParam;
import com.telvotec.coding.dev.func.appeidcodegenerationbyidinfo.pojo.AppeidcodeGenerationByIdInfoResult;
import com.telvotec.coding.dev.func.derivedeidcodegenerationbyidinfo.DerivedeidcodeGenerationByIdInfo;
import com.telvotec.coding.dev.func.derivedeidcodegenerationbyidinfo.pojo.DerivedeidcodeGenerationByIdInfoParam;
import com.telvotec.coding.dev.func.derivedeidcodegenerationbyidinfo.pojo.DerivedeidcodeGenerationByIdInfoResult;
import com.telvotec.coding.dev.func.xregcodegeneration.XregcodeGeneration;
import com.telvotec.coding.dev.func.xregcodegeneration.pojo.XregcodeGenerationParam;
import com.telvotec.coding.dev.func.xregcodegeneration.pojo.XregcodeGenerationResult;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AppeidcodeTest extends DeviceTestBase {

	private static String derived;

	@BeforeAll
	static void derive() {
		derived = derivedeidcode(eidcode(1));
	}

	/**
	 * Fails the test unless the service answers 00 with a 64-character xregcode for the fixed ID.
	 */
	private static String xregcode(String appid, String appcode) {
		XregcodeGenerationResult r = new XregcodeGeneration(new XregcodeGenerationParam(ID, appid, appcode)).doService();
		assertEquals("00", r.getResult());
		assertEquals(64, r.getXregcode().length());
		return r.getXregcode();
	}

	/**
	 * The same person must get different appeidcodes in two apps, and converting app1's code with
	 * both apps' xregcodes must give exactly the code generated directly for app2.
	 */
	@Test
	void xregcodesConvertAppeidcodeToAnotherApp() {
		String app1 = appeidcode(APPID1, regcode(APPID1, APPCODE1), derived);
		String app2 = appeidcode(APPID2, regcode(APPID2, APPCODE2), derived);
		assertNotEquals(app1, app2);

		// Fully qualified because the eidregcode package has a class with the same simple name,
		// used in the next test.
		AppeidcodeConversionResult r = new com.telvotec.coding.dev.func.appeidcodeconversion.eid.AppeidcodeConversion(
				new AppeidcodeConversionParam(ID, APPID1, xregcode(APPID1, APPCODE1), app1, APPID2, xregcode(APPID2, APPCODE2)))
				.doService();
		assertEquals("00", r.getResult());
		assertEquals(app2, r.getAppeidcode());
	}

	@Test
	void regcodesConvertAppeidcodeToAnotherApp() {
		String regcode1 = regcode(APPID1, APPCODE1);
		String regcode2 = regcode(APPID2, APPCODE2);
		String app1 = appeidcode(APPID1, regcode1, derived);

		// The parameter and result types are qualified because the imported eid pojo types share
		// their simple names.
		com.telvotec.coding.dev.func.appeidcodeconversion.eidregcode.pojo.AppeidcodeConversionResult r =
				new com.telvotec.coding.dev.func.appeidcodeconversion.eidregcode.AppeidcodeConversion(
						new com.telvotec.coding.dev.func.appeidcodeconversion.eidregcode.pojo.AppeidcodeConversionParam(
								ID, APPID1, regcode1, app1, APPID2, regcode2)).doService();
		assertEquals("00", r.getResult());
		assertEquals(appeidcode(APPID2, regcode2, derived), r.getAppeidcode());
	}

	/**
	 * Codes from the same derivedeidcode are reported as the same person across apps, while person
	 * 2's code, built from eidcode(2), is not. A difference still gives result 00, not an error.
	 */
	@Test
	void compareTellsOnePersonFromTwo() {
		String regcode1 = regcode(APPID1, APPCODE1);
		String regcode2 = regcode(APPID2, APPCODE2);
		String person1 = appeidcode(APPID1, regcode1, derived);

		AppeidcodeCompareResult same = new AppeidcodeCompare(new AppeidcodeCompareParam(person1, APPID1, regcode1,
				appeidcode(APPID2, regcode2, derived), APPID2, regcode2)).doService();
		assertEquals("00", same.getResult());
		assertTrue(same.isSame());

		AppeidcodeCompareResult other = new AppeidcodeCompare(new AppeidcodeCompareParam(person1, APPID1, regcode1,
				appeidcode(APPID2, regcode2, derivedeidcode(eidcode(2))), APPID2, regcode2)).doService();
		assertEquals("00", other.getResult());
		assertFalse(other.isSame());
	}

	/**
	 * Uses the same header values as the base helper, with the ID number ending in a lowercase x
	 * here and an uppercase X below. The appeidcode made straight from the identity data must
	 * equal the one built from this derivedeidcode and differ from person 1's.
	 */
	@Test
	void idInfoGivesTheSameAppeidcodeBothWays() {
		String regcode1 = regcode(APPID1, APPCODE1);
		DerivedeidcodeGenerationByIdInfoResult byIdInfo = new DerivedeidcodeGenerationByIdInfo(
				new DerivedeidcodeGenerationByIdInfoParam("张三", "11010519491231002x", 1, 2, 1001L, TIMESTAMP)).doService();
		assertEquals("00", byIdInfo.getResult());

		AppeidcodeGenerationByIdInfoResult r = new AppeidcodeGenerationByIdInfo(
				new AppeidcodeGenerationByIdInfoParam("张三", "11010519491231002X", APPID1, regcode1)).doService();
		assertEquals("00", r.getResult());
		assertEquals(appeidcode(APPID1, regcode1, byIdInfo.getDerivedeidcode()), r.getAppeidcode());
		assertNotEquals(appeidcode(APPID1, regcode1, derived), r.getAppeidcode());
	}
}
