/*
 * Checks HMAC-SM3 message signatures, and the round trip of sensitive-data encryption for each
 * encrypt type, using one key factor and one factor throughout.
 */
package com.telvotec.coding.dev;

import com.telvotec.coding.dev.constant.EDeviceEncryptType;
import com.telvotec.coding.dev.constant.EDeviceSignType;
import com.telvotec.coding.dev.func.messagesignatures.MessageSignatures;
import com.telvotec.coding.dev.func.messagesignatures.pojo.MessageSignaturesParam;
import com.telvotec.coding.dev.func.messagesignatures.pojo.MessageSignaturesResult;
import com.telvotec.coding.dev.func.sensitivedatadecryption.SensitiveDataDecryption;
import com.telvotec.coding.dev.func.sensitivedatadecryption.pojo.SensitiveDataDecryptionParam;
import com.telvotec.coding.dev.func.sensitivedatadecryption.pojo.SensitiveDataDecryptionResult;
import com.telvotec.coding.dev.func.sensitivedataencryption.SensitiveDataEncryption;
import com.telvotec.coding.dev.func.sensitivedataencryption.pojo.SensitiveDataEncryptionParam;
import com.telvotec.coding.dev.func.sensitivedataencryption.pojo.SensitiveDataEncryptionResult;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class SignatureAndEncryptionTest extends DeviceTestBase {

	private static final String KEY_FACTOR = "00112233445566778899AABBCCDDEEFF";
	private static final String FACTOR = "0011223344556677";

	/**
	 * HMAC-SM3 yields a 32-byte tag, hence the length check.
	 */
	private static byte[] sign(byte[] data) {
		MessageSignaturesResult r = new MessageSignatures(
				new MessageSignaturesParam(ID, KEY_FACTOR, data, EDeviceSignType.HMAC_SM3, FACTOR)).doService();
		assertEquals("00", r.getResult());
		assertEquals(32, r.getSign().length);
		return r.getSign();
	}

	@Test
	void signaturesFollowTheData() {
		byte[] small = "message".getBytes();
		// A copy with equal content gives the same signature, and a one-character change gives a
		// different one.
		assertArrayEquals(sign(small), sign(small.clone()));
		assertFalse(Arrays.equals(sign(small), sign("messagf".getBytes())));

		byte[] large = new byte[15000];
		Arrays.fill(large, (byte) 'a');
		byte[] changed = large.clone();
		// Only the last of 15000 bytes differs, so a changed signature shows the input was signed
		// to its very end.
		changed[changed.length - 1] = 'b';
		assertFalse(Arrays.equals(sign(large), sign(changed)));
	}

	@Test
	void sensitiveDataRoundTrips() {
		byte[] data = "13800138000".getBytes();
		// Iterates over every EDeviceEncryptType, so a newly added constant is covered without
		// touching the test.
		for (EDeviceEncryptType type : EDeviceEncryptType.values()) {
			SensitiveDataEncryptionResult enc = new SensitiveDataEncryption(
					new SensitiveDataEncryptionParam(ID, KEY_FACTOR, FACTOR, data, type)).doService();
			assertEquals("00", enc.getResult());
			// Only the first data.length bytes are compared, since the cipher may be longer after
			// padding. The cipher must not start with the plaintext.
			assertFalse(Arrays.equals(data, Arrays.copyOf(enc.getCipher(), data.length)));
			SensitiveDataDecryptionResult dec = new SensitiveDataDecryption(
					new SensitiveDataDecryptionParam(ID, KEY_FACTOR, FACTOR, enc.getCipher(), type)).doService();
			assertEquals("00", dec.getResult());
			assertArrayEquals(data, dec.getData());
		}
	}
}
