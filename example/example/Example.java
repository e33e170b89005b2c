/*
 * Calls the device services in turn and prints each result code beside its output: an encrypted
 * REGCODE from an id, app id and app code; a derived eidcode that is generated and then checked;
 * and a sensitive value that is encrypted and then decrypted. The derived code feeds the check and
 * the cipher from encryption feeds decryption, so these pairs must run in this order.
 */
package example;

import com.telvotec.coding.dev.constant.EDeviceEncryptType;
import com.telvotec.coding.dev.func.derivedeidcodecheck.DerivedeidcodeCheck;
import com.telvotec.coding.dev.func.derivedeidcodegeneration.DerivedeidcodeGeneration;
import com.telvotec.coding.dev.func.derivedeidcodegeneration.pojo.DerivedeidcodeGenerationParam;
import com.telvotec.coding.dev.func.derivedeidcodegeneration.pojo.DerivedeidcodeGenerationResult;
import com.telvotec.coding.dev.func.sensitivedatadecryption.SensitiveDataDecryption;
import com.telvotec.coding.dev.func.sensitivedatadecryption.pojo.SensitiveDataDecryptionParam;
import com.telvotec.coding.dev.func.sensitivedatadecryption.pojo.SensitiveDataDecryptionResult;
import com.telvotec.coding.dev.func.sensitivedataencryption.SensitiveDataEncryption;
import com.telvotec.coding.dev.func.sensitivedataencryption.pojo.SensitiveDataEncryptionParam;
import com.telvotec.coding.dev.func.sensitivedataencryption.pojo.SensitiveDataEncryptionResult;
import com.telvotec.coding.dev.func.xregcodegeneration.XregcodeGeneration;
import com.telvotec.coding.dev.func.xregcodegeneration.pojo.XregcodeGenerationParam;
import com.telvotec.coding.dev.func.xregcodegeneration.pojo.XregcodeGenerationResult;
import com.telvotec.coding.dev.util.Bytes;

/**
 * 示例：调用几个设备服务并打印结果码与结果（加密机地址见codingdevice.properties）
 */
public class Example {

	public static void main(String[] args) {
		String id = "user-0001";
		String appid = "APPID000000000000001";
		// Built as "1", a 44-character base64 body and "000", giving the 48 characters the
		// generation parameter expects.
		String eidcode = "1" + "AQIDBAUGBwgJCgsMDQ4PEBESExQVFhcYGRobHB0eHyA=" + "000";

		XregcodeGenerationResult xregcode = new XregcodeGeneration(
				new XregcodeGenerationParam(id, appid, "0123456789ABCDEF0123456789ABCDEF")).doService();
		System.out.println("XregcodeGeneration       " + xregcode.getResult() + " " + xregcode.getXregcode());

		DerivedeidcodeGenerationResult derived = new DerivedeidcodeGeneration(
				new DerivedeidcodeGenerationParam(1, 1, 1001L, eidcode, System.currentTimeMillis())).doService();
		System.out.println("DerivedeidcodeGeneration " + derived.getResult() + " " + derived.getDerivedeidcode());
		// Prints the check's return value directly by string concatenation, while the other calls
		// print fields of a result object.
		System.out.println("DerivedeidcodeCheck      " + new DerivedeidcodeCheck(derived.getDerivedeidcode()).doService());

		String keyFactor = "00112233445566778899AABBCCDDEEFF";
		String encryptFactor = "0011223344556677";
		SensitiveDataEncryptionResult enc = new SensitiveDataEncryption(new SensitiveDataEncryptionParam(id, keyFactor,
				encryptFactor, "13800138000".getBytes(), EDeviceEncryptType.SM4_ECB_PKCS5Padding)).doService();
		System.out.println("SensitiveDataEncryption  " + enc.getResult() + " " + Bytes.bytesToHexStr(enc.getCipher()));
		// Reuses the same id, key factor, encrypt factor and type as the encryption, so the
		// decrypted text can be compared with the input.
		SensitiveDataDecryptionResult dec = new SensitiveDataDecryption(new SensitiveDataDecryptionParam(id, keyFactor,
				encryptFactor, enc.getCipher(), EDeviceEncryptType.SM4_ECB_PKCS5Padding)).doService();
		// getData() must not be null here or new String throws; String(byte[]) and getBytes() both
		// use the default charset, so the text matches the original.
		System.out.println("SensitiveDataDecryption  " + dec.getResult() + " " + new String(dec.getData()));
	}
}
