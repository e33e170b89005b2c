/*
 * Calls each service with inputs that come from a working call, except for the fields set wrong,
 * and expects parameter error 01. It then presents APPID2's regcode with APPID1 and expects 03.
 * The good regcode, derivedeidcode and appeidcode come from the base helpers. If a service starts
 * answering another code after checks are reordered or tightened, the failing case points to that
 * service.
 */
package com.telvotec.coding.dev;

import com.telvotec.coding.dev.constant.EDeviceAlgorithmConfig;
import com.telvotec.coding.dev.constant.EDeviceEncryptType;
import com.telvotec.coding.dev.constant.EDeviceIdType;
import com.telvotec.coding.dev.constant.EDeviceIssuerId;
import com.telvotec.coding.dev.constant.EDeviceSignType;
import com.telvotec.coding.dev.func.appeidcodecompare.AppeidcodeCompare;
import com.telvotec.coding.dev.func.appeidcodecompare.pojo.AppeidcodeCompareParam;
import com.telvotec.coding.dev.func.appeidcodegeneration.AppeidcodeGeneration;
import com.telvotec.coding.dev.func.appeidcodegeneration.pojo.AppeidcodeGenerationParam;
import com.telvotec.coding.dev.func.appeidcodegenerationbyidinfo.AppeidcodeGenerationByIdInfo;
import com.telvotec.coding.dev.func.appeidcodegenerationbyidinfo.pojo.AppeidcodeGenerationByIdInfoParam;
import com.telvotec.coding.dev.func.derivedeidcodecheck.DerivedeidcodeCheck;
import com.telvotec.coding.dev.func.derivedeidcodeconversion.DerivedeidcodeConversion;
import com.telvotec.coding.dev.func.derivedeidcodeconversion.pojo.DerivedeidcodeConversionParam;
import com.telvotec.coding.dev.func.derivedeidcodegeneration.DerivedeidcodeGeneration;
import com.telvotec.coding.dev.func.derivedeidcodegeneration.pojo.DerivedeidcodeGenerationParam;
import com.telvotec.coding.dev.func.derivedeidcodegenerationbyidinfo.DerivedeidcodeGenerationByIdInfo;
import com.telvotec.coding.dev.func.derivedeidcodegenerationbyidinfo.pojo.DerivedeidcodeGenerationByIdInfoParam;
import com.telvotec.coding.dev.func.keycipherdtencryption.KeyCipherDtEncryption;
import com.telvotec.coding.dev.func.keycipherdtencryption.pojo.KeyCipherDtEncryptionParam;
import com.telvotec.coding.dev.func.messagesignatures.MessageSignatures;
import com.telvotec.coding.dev.func.messagesignatures.pojo.MessageSignaturesParam;
import com.telvotec.coding.dev.func.sensitivedatadecryption.SensitiveDataDecryption;
import com.telvotec.coding.dev.func.sensitivedatadecryption.pojo.SensitiveDataDecryptionParam;
import com.telvotec.coding.dev.func.sensitivedataencryption.SensitiveDataEncryption;
import com.telvotec.coding.dev.func.sensitivedataencryption.pojo.SensitiveDataEncryptionParam;
import com.telvotec.coding.dev.func.xidlabelconversion.eid.XidlabelConversion;
import com.telvotec.coding.dev.func.xidlabelconversion.eid.pojo.XidlabelConversionParam;
import com.telvotec.coding.dev.func.xidlabelgeneration.eid.XidlabelGeneration;
import com.telvotec.coding.dev.func.xidlabelgeneration.eid.pojo.XidlabelGenerationParam;
import com.telvotec.coding.dev.func.xidrecordgeneration.eid.XidrecordGeneration;
import com.telvotec.coding.dev.func.xidrecordgeneration.eid.pojo.XidrecordGenerationParam;
import com.telvotec.coding.dev.func.xregcodegeneration.XregcodeGeneration;
import com.telvotec.coding.dev.func.xregcodegeneration.pojo.XregcodeGenerationParam;
import com.telvotec.coding.dev.util.Bytes;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * 各服务自身的参数检查（01），以及regcode中appid不符（03）
 */
class ParameterCheckTest extends DeviceTestBase {

	/**
	 * 32 hex characters (16 bytes) and 16 hex characters (8 bytes). SignatureAndEncryptionTest
	 * passes these same shapes as key factor and factor in calls that succeed.
	 */
	private static final String HEX32 = "00112233445566778899AABBCCDDEEFF";
	private static final String HEX16 = "0011223344556677";

	@Test
	void eachServiceRejectsABadParameter() {
		// A regcode, derivedeidcode and appeidcode that work on their own, reused as the good
		// fields in the cases below.
		String regcode = regcode(APPID1, APPCODE1);
		String derived = derivedeidcode(eidcode(1));
		String appeidcode = appeidcode(APPID1, regcode, derived);
		// 72位base64解码为54字节
		String base64Of54 = Bytes.bytes2Base64Str(new byte[54]);
		// assertAll runs every case and reports all failures together. The broken fields include a
		// null parameter object, a 16-character ID number where 18 are valid, and the 6-character
		// appid APPID1. Others are a leading * in the appeidcode or eidcode, a null regcode or
		// name, and a derivedeidcode cut by 4 characters. The rest are an appcode ending in G, the
		// label AAAAAAAAAAAAAAAA, a null key cipher, algorithm or encrypt type, and a key factor
		// with A replaced by X.
		assertAll(
				() -> assertEquals("01", new AppeidcodeGeneration(null).doService().getResult()),
				() -> assertEquals("01", new AppeidcodeGenerationByIdInfo(new AppeidcodeGenerationByIdInfoParam(
						"张三", "1101051949123100", APPID1, regcode)).doService().getResult()),
				() -> assertEquals("01", new AppeidcodeCompare(new AppeidcodeCompareParam(appeidcode, "APPID1", regcode,
						appeidcode, APPID1, regcode)).doService().getResult()),
				() -> assertEquals("01", new com.telvotec.coding.dev.func.appeidcodeconversion.eid.AppeidcodeConversion(
						new com.telvotec.coding.dev.func.appeidcodeconversion.eid.pojo.AppeidcodeConversionParam(ID, APPID1,
								regcode, "*" + appeidcode.substring(1), APPID2, regcode)).doService().getResult()),
				() -> assertEquals("01", new com.telvotec.coding.dev.func.appeidcodeconversion.eidregcode.AppeidcodeConversion(
						new com.telvotec.coding.dev.func.appeidcodeconversion.eidregcode.pojo.AppeidcodeConversionParam(ID,
								APPID1, regcode, appeidcode, APPID2, null)).doService().getResult()),
				() -> assertEquals("01", new DerivedeidcodeGeneration(new DerivedeidcodeGenerationParam(1, 2, 1001L,
						"*" + eidcode(1).substring(1), TIMESTAMP)).doService().getResult()),
				() -> assertEquals("01", new DerivedeidcodeGenerationByIdInfo(new DerivedeidcodeGenerationByIdInfoParam(
						null, "11010519491231002X", 1, 2, 1001L, TIMESTAMP)).doService().getResult()),
				() -> assertEquals("01", new DerivedeidcodeCheck(derived.substring(4)).doService()),
				() -> assertEquals("01", new DerivedeidcodeConversion(new DerivedeidcodeConversionParam(base64Of54,
						1, 2, 1001L, TIMESTAMP)).doService().getResult()),
				() -> assertEquals("01", new XregcodeGeneration(new XregcodeGenerationParam(ID, APPID1,
						"0123456789ABCDEF0123456789ABCDEG")).doService().getResult()),
				() -> assertEquals("01", new XidlabelGeneration(new XidlabelGenerationParam(null, EDeviceIssuerId.ISSUER_1,
						EDeviceAlgorithmConfig.ALGOR_1, EDeviceIdType.ID_TYPE_5, new byte[]{1}, "APPID1", regcode))
						.doService().getResult()),
				() -> assertEquals("01", new XidlabelConversion(new XidlabelConversionParam(null, APPID1, regcode,
						appeidcode, APPID2, regcode, null, null)).doService().getResult()),
				() -> assertEquals("01", new com.telvotec.coding.dev.func.xidlabelconversion.other.XidlabelConversion(
						new com.telvotec.coding.dev.func.xidlabelconversion.other.pojo.XidlabelConversionParam(APPID1, regcode,
								"AAAAAAAAAAAAAAAA", APPID2, regcode, null, null)).doService().getResult()),
				() -> assertEquals("01", new XidrecordGeneration(new XidrecordGenerationParam(null, EDeviceIssuerId.ISSUER_1,
						EDeviceAlgorithmConfig.ALGOR_1, EDeviceIdType.ID_TYPE_5, new byte[]{1}, APPID1, regcode, null))
						.doService().getResult()),
				() -> assertEquals("01", new KeyCipherDtEncryption(new KeyCipherDtEncryptionParam(null, new byte[16]))
						.doService().getResult()),
				() -> assertEquals("01", new MessageSignatures(new MessageSignaturesParam(ID, HEX32, new byte[]{1},
						EDeviceSignType.HMAC_SHA256, HEX32)).doService().getResult()),
				() -> assertEquals("01", new SensitiveDataEncryption(new SensitiveDataEncryptionParam(ID,
						HEX32.replace('A', 'X'), HEX16, new byte[]{1}, EDeviceEncryptType.SM4_ECB_PKCS5Padding))
						.doService().getResult()),
				() -> assertEquals("01", new SensitiveDataDecryption(new SensitiveDataDecryptionParam(ID, HEX32, HEX16,
						new byte[16], null)).doService().getResult()));
	}

	/**
	 * Both services must answer the same 03 for an appid mismatch, whichever side detects it.
	 */
	@Test
	void regcodeOfAnotherAppidFailsVerification() {
		// Encrypted under the key dispersed by APPID2 and holding APPID2, so it does not decrypt
		// to APPID1 under APPID1's dispersal.
		String regcodeOfApp2 = regcode(APPID2, APPCODE2);
		// SDK自己解出regcode比对appid
		assertEquals("03", new XidlabelGeneration(new XidlabelGenerationParam(null, EDeviceIssuerId.ISSUER_1,
				EDeviceAlgorithmConfig.ALGOR_1, EDeviceIdType.ID_TYPE_5, new byte[]{1}, APPID1, regcodeOfApp2))
				.doService().getResult());
		// 设备比对，错误码07经EDeviceRC映射为03
		assertEquals("03", new AppeidcodeGeneration(new AppeidcodeGenerationParam(APPID1, regcodeOfApp2,
				derivedeidcode(eidcode(1)))).doService().getResult());
	}
}
