/*
 * Feeds hand-built XI replies to CommonResultUtil.parseOutput and checks the result code and the
 * one or two data fields it extracts.
 */
package com.telvotec.coding.dev;

import com.telvotec.coding.dev.connection.CMD;
import com.telvotec.coding.dev.util.CommonResultUtil;
import com.telvotec.coding.dev.util.pojo.CommonResult;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * XI的设备应答：报文头 + XJ + 错误码 [+ 长度 + 数据 [+ 长度 + 数据2]]
 */
class CommonResultUtilTest {

	/**
	 * Puts CMD.sample in front as the message header, so only the part after the header varies
	 * between cases.
	 */
	private static CommonResult parse(String afterHeader) {
		return CommonResultUtil.parseOutput((new String(CMD.sample) + afterHeader).getBytes(), "XI");
	}

	@Test
	void successCarriesDataAndData2() {
		// Code 00, then length 0003 with abc, then length 0002 with de. With only XJ00, no data
		// field follows and getData is null.
		CommonResult cr = parse("XJ000003abc0002de");
		assertEquals("00", cr.getResult());
		assertArrayEquals("abc".getBytes(), cr.getData());
		assertArrayEquals("de".getBytes(), cr.getData2());

		cr = parse("XJ00");
		assertEquals("00", cr.getResult());
		assertNull(cr.getData());
	}

	@Test
	void deviceErrorCodeIsMappedThroughEDeviceRC() {
		assertEquals("06", parse("XJ21").getResult());
		assertEquals("98", parse("XJ01").getResult());
		// 未知错误码
		assertEquals("05", parse("XJ42").getResult());
	}

	@Test
	void malformedResponsesAreDeviceExceptions() {
		// Here there is no CMD.sample prefix, so 87654321 sits where the header is expected. The
		// later cases use the wrong reply command XV, a non-numeric code, a declared length of 9
		// with only 3 bytes, and two trailing bytes, too few for a length field.
		assertEquals("05", CommonResultUtil.parseOutput("87654321XJ000003abc".getBytes(), "XI").getResult());
		assertEquals("05", parse("XV000003abc").getResult());
		assertEquals("05", parse("XJ0A").getResult());
		assertEquals("05", parse("XJ000009abc").getResult());
		assertEquals("05", parse("XJ000003abc00").getResult());
	}
}
