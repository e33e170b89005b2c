/*
 * Checks that with no device listening, Device.getInstance() is null and a service answers 02
 * instead of throwing.
 */
package com.telvotec.coding.dev;

import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.func.xregcodegeneration.XregcodeGeneration;
import com.telvotec.coding.dev.func.xregcodegeneration.pojo.XregcodeGenerationParam;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * 无设备监听时（本测试类单独一个JVM，不启动HSM替身）
 */
class NoDeviceTest {

	@Test
	void servicesAnswerPropertyErrorWithoutDevice() {
		assertNull(Device.getInstance());
		// The arguments are well formed, so the 02 comes from the missing device and not from the
		// parameter check's 01.
		assertEquals("02", new XregcodeGeneration(new XregcodeGenerationParam("user-0001", "APPID000000000000001",
				"0123456789ABCDEF0123456789ABCDEF")).doService().getResult());
	}
}
