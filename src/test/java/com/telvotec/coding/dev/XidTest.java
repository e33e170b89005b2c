/*
 * Covers xidlabels and xidrecords for one phone number. Labels are made for two apps and converted
 * from app1 to app2 through both the eid and the other conversion, using matching xregcodes. Each
 * result must equal the label generated directly for app2. The xidrecord test turns a clear SM4
 * key into a device key cipher, then checks the record against the label and against an SM4 block
 * decrypted locally with BouncyCastle.
 */
package com.telvotec.coding.dev;

import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.EDeviceAlgorithmConfig;
import com.telvotec.coding.dev.constant.EDeviceIdType;
import com.telvotec.coding.dev.constant.EDeviceIssuerId;
import com.telvotec.coding.dev.constant.EEidEncryptionAlgorithm;
import com.telvotec.coding.dev.func.keycipherdtencryption.KeyCipherDtEncryption;
import com.telvotec.coding.dev.func.keycipherdtencryption.pojo.KeyCipherDtEncryptionParam;
import com.telvotec.coding.dev.func.keycipherdtencryption.pojo.KeyCipherDtEncryptionResult;
import com.telvotec.coding.dev.func.xidlabelconversion.eid.pojo.XidlabelConversionParam;
import com.telvotec.coding.dev.func.xidlabelconversion.eid.pojo.XidlabelConversionResult;
import com.telvotec.coding.dev.func.xidlabelgeneration.eid.XidlabelGeneration;
import com.telvotec.coding.dev.func.xidlabelgeneration.eid.pojo.XidlabelGenerationParam;
import com.telvotec.coding.dev.func.xidlabelgeneration.eid.pojo.XidlabelGenerationResult;
import com.telvotec.coding.dev.func.xidrecordgeneration.eid.XidrecordGeneration;
import com.telvotec.coding.dev.func.xidrecordgeneration.eid.pojo.XidrecordGenerationParam;
import com.telvotec.coding.dev.func.xidrecordgeneration.eid.pojo.XidrecordGenerationResult;
import com.telvotec.coding.dev.func.xregcodegeneration.XregcodeGeneration;
import com.telvotec.coding.dev.func.xregcodegeneration.pojo.XregcodeGenerationParam;
import com.telvotec.coding.dev.util.Bytes;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Base64;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class XidTest extends DeviceTestBase {

	/**
	 * 11 bytes, the length later found in the first two bytes of the decrypted record block.
	 */
	private static final byte[] PHONE = "13800138000".getBytes();

	/**
	 * Labels always use ISSUER_1, ALGOR_1 and ID_TYPE_5 with a null first argument, so in these
	 * calls two labels differ only through appid and regcode.
	 */
	private static String xidlabel(String appid, String regcode) {
		XidlabelGenerationResult r = new XidlabelGeneration(new XidlabelGenerationParam(null, EDeviceIssuerId.ISSUER_1,
				EDeviceAlgorithmConfig.ALGOR_1, EDeviceIdType.ID_TYPE_5, PHONE, appid, regcode)).doService();
		assertEquals("00", r.getResult());
		return r.getXidlabel();
	}

	@Test
	void xidlabelConvertsWithXregcodes() {
		String label1 = xidlabel(APPID1, regcode(APPID1, APPCODE1));
		String label2 = xidlabel(APPID2, regcode(APPID2, APPCODE2));
		assertNotEquals(label1, label2);
		String xregcode1 = new XregcodeGeneration(new XregcodeGenerationParam(ID, APPID1, APPCODE1)).doService().getXregcode();
		String xregcode2 = new XregcodeGeneration(new XregcodeGenerationParam(ID, APPID2, APPCODE2)).doService().getXregcode();

		XidlabelConversionResult r = new com.telvotec.coding.dev.func.xidlabelconversion.eid.XidlabelConversion(
				new XidlabelConversionParam(ID, APPID1, xregcode1, label1, APPID2, xregcode2, null, null)).doService();
		assertEquals("00", r.getResult());
		assertEquals(label2, r.getXidlabel());
	}

	@Test
	void xidlabelConvertsWithOtherXregcodes() {
		String label1 = xidlabel(APPID1, regcode(APPID1, APPCODE1));
		// The other variant takes no ID. Its xregcodes are built in the base class by encrypting
		// appid and appcode under KEY_XREGCODE without dispersal.
		com.telvotec.coding.dev.func.xidlabelconversion.other.pojo.XidlabelConversionResult r =
				new com.telvotec.coding.dev.func.xidlabelconversion.other.XidlabelConversion(
						new com.telvotec.coding.dev.func.xidlabelconversion.other.pojo.XidlabelConversionParam(APPID1,
								otherXregcode(APPID1, APPCODE1), label1, APPID2, otherXregcode(APPID2, APPCODE2), null, null))
						.doService();
		assertEquals("00", r.getResult());
		assertEquals(xidlabel(APPID2, regcode(APPID2, APPCODE2)), r.getXidlabel());
	}

	@Test
	void xidrecordCarriesTheIdUnderTheReencipheredKey() {
		// 16 bytes: one SM4 key and exactly one block, so encrypt needs no padding for it.
		byte[] clearKey = Bytes.hexStr2ByteArr("00112233445566778899AABBCCDDEEFF");
		// 密钥持有方交来的密钥密文：RK_KEY_DT_ENCRYPTION下
		byte[] srcKeyCipher = encrypt(Config.INDEX_RK_KEY_DT_ENCRYPTION, null, clearKey);

		// Turns the key cipher under RK_KEY_DT_ENCRYPTION into the cipher the record service
		// takes. It must stay one 16-byte block.
		KeyCipherDtEncryptionResult lmkCipher = new KeyCipherDtEncryption(
				new KeyCipherDtEncryptionParam(EEidEncryptionAlgorithm.SM4, srcKeyCipher)).doService();
		assertEquals("00", lmkCipher.getResult());
		assertEquals(16, lmkCipher.getKeyCipher().length);

		String regcode = regcode(APPID1, APPCODE1);
		XidrecordGenerationResult r = new XidrecordGeneration(new XidrecordGenerationParam(null, EDeviceIssuerId.ISSUER_1,
				EDeviceAlgorithmConfig.ALGOR_1, EDeviceIdType.ID_TYPE_5, PHONE, APPID1, regcode, lmkCipher.getKeyCipher()))
				.doService();
		assertEquals("00", r.getResult());
		byte[] record = Base64.getDecoder().decode(r.getXidrecord());
		byte[] label = Base64.getDecoder().decode(xidlabel(APPID1, regcode));
		// The record begins with the exact bytes of the label for the same inputs.
		assertArrayEquals(label, Arrays.copyOf(record, label.length));

		// What follows the label is one 16-byte block, decrypted below with the clear key outside
		// the device.
		byte[] tail = Arrays.copyOfRange(record, label.length, record.length);
		assertEquals(16, tail.length);
		SM4Engine sm4 = new SM4Engine();
		sm4.init(false, new KeyParameter(clearKey));
		byte[] plain = new byte[16];
		sm4.processBlock(tail, 0, plain, 0);
		// Bytes 0 to 1 hold the phone length 11 as 0x000B, and bytes 2 to 12 hold the phone itself
		// (2 + 11 = 13). The last 3 bytes are not checked.
		assertArrayEquals(new byte[]{0, 11}, Arrays.copyOf(plain, 2));
		assertArrayEquals(PHONE, Arrays.copyOfRange(plain, 2, 13));
	}
}
