/*
 * Base for tests that need the device: before any test of a subclass it starts HsmStub on the
 * configured address, and it offers helpers that build the inputs a caller would already hold.
 * regcode and otherXregcode pack appid and appcode and encrypt them on the device with the XI
 * command. derivedeidcode and appeidcode call the generation services and fail the test unless
 * they answer 00.
 */
package com.telvotec.coding.dev;

import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.func.appeidcodegeneration.AppeidcodeGeneration;
import com.telvotec.coding.dev.func.appeidcodegeneration.pojo.AppeidcodeGenerationParam;
import com.telvotec.coding.dev.func.appeidcodegeneration.pojo.AppeidcodeGenerationResult;
import com.telvotec.coding.dev.func.derivedeidcodegeneration.DerivedeidcodeGeneration;
import com.telvotec.coding.dev.func.derivedeidcodegeneration.pojo.DerivedeidcodeGenerationParam;
import com.telvotec.coding.dev.func.derivedeidcodegeneration.pojo.DerivedeidcodeGenerationResult;
import com.telvotec.coding.dev.func.xidlabelgeneration.eid.cmd.XI;
import com.telvotec.coding.dev.util.Bytes;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.pojo.CommonResult;
import hsmstub.HsmStub;
import org.junit.jupiter.api.BeforeAll;

import java.io.IOException;
import java.nio.ByteBuffer;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * 测试基类：在本JVM内启动HSM替身，并提供调用方手里的输入（regcode、eidcode等）
 */
public abstract class DeviceTestBase {

	protected static final String ID = "user-0001";
	/**
	 * Both appids are 20 characters, the width appidAndAppcode reserves for the appid.
	 */
	protected static final String APPID1 = "APPID000000000000001";
	protected static final String APPID2 = "APPID000000000000002";
	protected static final String APPCODE1 = "0123456789ABCDEF0123456789ABCDEF";
	protected static final String APPCODE2 = "FEDCBA9876543210FEDCBA9876543210";
	protected static final long TIMESTAMP = 1765000000000L;

	/**
	 * HsmStub.start returns at once when it is already running, so every subclass can call it and
	 * the server is bound only once per JVM.
	 */
	@BeforeAll
	static void startStandIn() throws IOException {
		HsmStub.start();
	}

	/** 注册机构发给应用的regcode：RK_APPEIDCODE以appid分散后加密 appid+appcode */
	protected static String regcode(String appid, String appcode) {
		// The disc factor is the sm3AndXor of the appid, which ties the regcode to that appid.
		// ParameterCheckTest expects 03 when the regcode is used with another appid.
		return Bytes.bytes2Base64Str(encrypt(Config.INDEX_RK_APPEIDCODE, FuncUtil.sm3AndXor(appid), appidAndAppcode(appid, appcode)));
	}

	/** other变体的xregcode：KEY_XREGCODE不分散加密 appid+appcode */
	protected static String otherXregcode(String appid, String appcode) {
		return Bytes.bytes2Base64Str(encrypt(Config.INDEX_KEY_XREGCODE, null, appidAndAppcode(appid, appcode)));
	}

	/**
	 * Lays out the appid in 20 bytes followed by the appcode bytes, 20 + 16 = 36 for the constants
	 * here. The result is padded with paddingPboc because encrypt sends no padding. An appid over
	 * 20 bytes overflows the buffer, and a shorter one leaves zeros.
	 */
	private static byte[] appidAndAppcode(String appid, String appcode) {
		byte[] appcodeB = Bytes.hexStr2ByteArr(appcode);
		return FuncUtil.paddingPboc(ByteBuffer.allocate(20 + appcodeB.length).put(appid.getBytes()).put(appcodeB).array());
	}

	/** 设备上以根密钥SM4加密（不填充） */
	protected static byte[] encrypt(int keyIndex, byte[] discFactor, byte[] data) {
		XI cmd = new XI();
		cmd.setCryptoAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
		cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmd.setCryptoTag("1");
		cmd.setPaddingTag("0");
		cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setKeyIndex(keyIndex);
		cmd.setDiscFactor(discFactor);
		cmd.setData(data);
		CommonResult cr = Device.getInstance().execSocket(cmd.getCmdBytes(), cmd.getCmdName());
		assertEquals("00", cr.getResult());
		return cr.getData();
	}

	/** 48位eidcode：首字符 + base64(eidcode32) + 3字符 */
	protected static String eidcode(int person) {
		byte[] eidcode32 = new byte[32];
		for (int i = 0; i < eidcode32.length; i++) {
			eidcode32[i] = (byte) (person * 31 + i);
		}
		return "1" + Bytes.bytes2Base64Str(eidcode32) + "000";
	}

	protected static String derivedeidcode(String eidcode) {
		DerivedeidcodeGenerationResult r = new DerivedeidcodeGeneration(
				new DerivedeidcodeGenerationParam(1, 2, 1001L, eidcode, TIMESTAMP)).doService();
		assertEquals("00", r.getResult());
		return r.getDerivedeidcode();
	}

	protected static String appeidcode(String appid, String regcode, String derivedeidcode) {
		AppeidcodeGenerationResult r = new AppeidcodeGeneration(
				new AppeidcodeGenerationParam(appid, regcode, derivedeidcode)).doService();
		assertEquals("00", r.getResult());
		return r.getAppeidcode();
	}
}
