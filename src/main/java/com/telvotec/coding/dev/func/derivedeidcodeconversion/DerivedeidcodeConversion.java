/*
 * Re-issues a derived eidcode under a new version, level, sid and timestamp while keeping its
 * inner eidcode32 and rev. doService checks the shared device, the parameter object and the Base64
 * source string, then decodes it and hands it on. generateDerivedeidcodeByDevice decrypts the
 * 48-byte ciphertext on the device and verifies its CRC32. It then builds a new plaintext with a
 * fresh CRC32 and encrypts it with the same XI object. Outcomes are reported through the result
 * code of a DerivedeidcodeConversionResult.
 */
package com.telvotec.coding.dev.func.derivedeidcodeconversion;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.PL;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.CMDElements;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.func.derivedeidcodeconversion.cmd.XI;
import com.telvotec.coding.dev.func.derivedeidcodeconversion.pojo.DerivedeidcodeConversionParam;
import com.telvotec.coding.dev.func.derivedeidcodeconversion.pojo.DerivedeidcodeConversionResult;
import com.telvotec.coding.dev.util.Bytes;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.base64.binary.Base64;
import com.telvotec.coding.dev.util.pojo.CommonResult;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;

/**
 * 派生eidcode之间的转换组件能力
 *
 */
public class DerivedeidcodeConversion implements IDeviceService{
	
	private Device device = Device.getInstance();
	//	组件调用数据类
	private DerivedeidcodeConversionParam param;
	
	public DerivedeidcodeConversion(){
		
	}
	
	public DerivedeidcodeConversion(DerivedeidcodeConversionParam param){
		this.param = param;
	}
	
	public Device getDevice() {
		return device;
	}

	public DerivedeidcodeConversionParam getParam() {
		return param;
	}

	public void setParam(DerivedeidcodeConversionParam param) {
		this.param = param;
	}
	/**
	 * 	派生eidcode/派生eidcode码 之间组件能力
	 */
	@Override
	public DerivedeidcodeConversionResult doService() {
		DerivedeidcodeConversionResult result = new DerivedeidcodeConversionResult();
		// Only the source string is validated here; version, level, sid and timestamp pass through
		// as given.
		if (device != null && device.isDeviceOk()) {
			//1 判断参数类是否为空
			if(param == null) {
				result.setResult(RC.PARAM_ERROR);
				Config.LOG.info("class DerivedeidcodeConversionParam null");
				return result;
			}
			String srcDerivedeidcode = param.getSrcDerivedeidcode();
			int version = param.getVersion();
			int level = param.getLevel();
			long sid = param.getSid();
			long timestamp = param.getTimestamp();
			//1.1判断参数是否为空
			if (FuncUtil.isNull(srcDerivedeidcode)) {
				result.setResult(RC.PARAM_ERROR);
				Config.LOG.info("parameters null");
				return result;
			}
			//1.2 判断长度是否符合(base64)
			if(srcDerivedeidcode.length() != PL.DERIVEDEIDCODE_LEN_BASE64) {
				result.setResult(RC.PARAM_ERROR);
				Config.LOG.info("parameters length error");
				return result;
			}
			//1.3 判断格式是否符合
			if (!FuncUtil.isBase64Str(srcDerivedeidcode)) {
				result.setResult(RC.PARAM_ERROR);
				Config.LOG.info("parameters pattern error");
				return result;
			}
			//1.4 判断索引号是否符合规定
			if(FuncUtil.isTestSwitchOn()) {
				if(!FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)) {
					result.setResult(RC.PROPERTY_ERROR);
					Config.LOG.info("property RK_TEST error");
					return result;
				}
			} else {
				if(!FuncUtil.isKeyIndexValid(Config.INDEX_RK_DERIVEDEIDCODE)) {
					result.setResult(RC.PROPERTY_ERROR);
					Config.LOG.info("property RK_DERIVEDEIDCODE error");
					return result;
				}
			}
			//2 解析参数
			byte[] srcDerivedeidcodeBA = Base64.decodeBase64(srcDerivedeidcode.getBytes());
			// The decoded bytes are later read as one vs byte, four sid bytes and 48 cipher bytes,
			// so this check must ensure at least 53 bytes.
			if(srcDerivedeidcodeBA.length != PL.DERIVEDEIDCODE_LEN_COMMON) {
				result.setResult(RC.PARAM_ERROR);
				Config.LOG.info("parameter derivedeidcode error");
				return result;
			}
			//3 调用generateDerivedeidcodeByDevice()
			return generateDerivedeidcodeByDevice(srcDerivedeidcodeBA, version, level, sid, timestamp);
		} else {
			result.setResult(RC.PROPERTY_ERROR);
			return result;
		}
	}
	/**
	 * 解密原派生eidcode，校验crc后按新的版本、等级、sid、时间戳重新加密生成派生eidcode
	 * @param srcDerivedeidcode 解码后的原派生eidcode
	 * @param version 版本标识
	 * @param level 密码等级
	 * @param sid sid
	 * @param timestamp 时间戳
	 * @return 生成的派生eidcode及结果码
	 */
	private DerivedeidcodeConversionResult generateDerivedeidcodeByDevice(byte[] srcDerivedeidcode, int version, int level, long sid, long timestamp) {
		DerivedeidcodeConversionResult result = new DerivedeidcodeConversionResult();
		
		// Source layout: byte 0 is vs, bytes 1 to 4 are the sid, and bytes 5 to 52 are the SM4
		// ciphertext.
		byte srcVs = srcDerivedeidcode[0];
		//sid
		byte[] srcSid = new byte[4];
		System.arraycopy(srcDerivedeidcode, 1, srcSid, 0, srcSid.length);
		//密文
		byte[] cipher = new byte[48];
		System.arraycopy(srcDerivedeidcode, srcSid.length + 1, cipher, 0, cipher.length);
		//因子
		byte[] srcFactor = FuncUtil.sm3AndXor(srcSid);
		
		//解密
		XI cmd = new XI();
		// These XI settings stay in place for the encryption call below, which only changes the
		// tag, data and factor on the same object.
		cmd.setCryptoAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
		cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmd.setCryptoTag(CMDElements.CRYPTO_TAG_DECRYPT);
		cmd.setData(cipher);
		// The key is diversified by a factor that FuncUtil.sm3AndXor derives from the source sid
		// bytes.
		cmd.setDiscFactor(srcFactor);
		cmd.setKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_DERIVEDEIDCODE));
		cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setPaddingTag(CMDElements.PADDING_TAG_NO_PADDING);
		
		CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
		if(!RC.SUCCESS.equals(cr.getResult())) {
			Config.LOG.info("parse derivedeidcode fail");
			result.setResult(cr.getResult());
			return result;
		}
		// Plaintext layout: eidcode32 (32 bytes), rev (4) and timestamp (8), then the stored
		// CRC32, which is taken from the last four bytes.
		byte[] plain = cr.getData();
		//eidcode32
		byte[] eidcode32 = new byte[32];
		System.arraycopy(plain, 0, eidcode32, 0, eidcode32.length);
		//rev
		byte[] rev = new byte[4];
		System.arraycopy(plain, eidcode32.length, rev, 0, rev.length);
		//timestamp
		byte[] srcTimestamp = new byte[8];
		System.arraycopy(plain, eidcode32.length + rev.length, srcTimestamp, 0, srcTimestamp.length);
		//src_crc32Code
		byte[] srcCrc32 = new byte[4];
		System.arraycopy(plain, plain.length - srcCrc32.length, srcCrc32, 0, srcCrc32.length);
		//拼接vs+sid+eidcode32+rev+timestamp
		ByteBuffer bf = ByteBuffer.allocate(1 + 4 + 32 + 4 + 8);
		// The CRC covers the source vs and sid from outside the ciphertext plus the decrypted
		// fields, 49 bytes in all.
		bf.put(srcVs);
		bf.put(srcSid);
		bf.put(eidcode32);
		bf.put(rev);
		bf.put(srcTimestamp);
		//计算crc32
		CRC32 srcCrc = new CRC32();
		srcCrc.update(bf.array());
		bf = ByteBuffer.allocate(8);
		// CRC32.getValue returns an unsigned 32-bit value in a long, so its eight big-endian bytes
		// start with four zeros. Taking the hex text from index 8 keeps the low four bytes, e.g.
		// 0x1234ABCD gives 12 34 AB CD.
		bf.putLong(srcCrc.getValue());
		//比较原始crc与新生成的crc是否一致
		byte[] newCrc32 = Bytes.hexStr2ByteArr(Bytes.bytesToHexStr(bf.array()).substring(8));
		// Compares the two CRCs as hex text ignoring case; a mismatch returns VERIFY_ERROR before
		// anything is re-encrypted.
		if(!Bytes.bytesToHexStr(srcCrc32).equalsIgnoreCase(Bytes.bytesToHexStr(newCrc32))) {
			Config.LOG.info("verify crc fail");
			result.setResult(RC.VERIFY_ERROR);
			return result;
		}
		//版本标识
		byte vtmp = (byte)version;
		//密码等级
		byte ltmp = (byte)level;
		// Only the low four bits of each value are kept: version 1 and level 2 give vs 0x12, and
		// version 0x13 contributes just 3.
		byte vs = (byte)(((vtmp << 4) & (0xF0)) | (ltmp & 0xF));
		//sid
		byte[] tmpSid = new byte[4];
		// Writes the low 32 bits of sid big-endian, shifting only the local copy; sid 0x0102030405
		// gives 02 03 04 05 and the top byte is lost.
		for (int i = tmpSid.length - 1;i >= 0;i--) {
			if(i == tmpSid.length - 1) {
				tmpSid[i] = (byte)(sid & 0xffL);
			} else {
				sid >>= 8;
				tmpSid[i] = (byte)(sid & 0xffL);
			}
		}
		
		//拼接vs+sid+eidcode32+rev+timestamp
		bf = ByteBuffer.allocate(1 + 4 + 32 + 4 + 8);
		bf.put(vs);
		bf.put(tmpSid);
		bf.put(eidcode32);
		bf.put(rev);
		// The new timestamp replaces the source one, while eidcode32 and rev carry over unchanged.
		bf.putLong(timestamp);
		//计算crc32
		CRC32 dstCrc = new CRC32();
		dstCrc.update(bf.array());
		bf = ByteBuffer.allocate(8);
		bf.putLong(dstCrc.getValue());
		byte[] crc32Code = Bytes.hexStr2ByteArr(Bytes.bytesToHexStr(bf.array()).substring(8));
		
		//拼接eidcode32+rev+timestamp+crc32Code
		bf = ByteBuffer.allocate(32 + 4 + 8 + 4);
		bf.put(eidcode32);
		bf.put(rev);
		bf.putLong(timestamp);
		bf.put(crc32Code);
		byte[] data = bf.array();
		
		//因子
		byte[] factor = FuncUtil.sm3AndXor(tmpSid);
		
		//加密
		cmd.setCryptoTag(CMDElements.CRYPTO_TAG_ENCRYPT);
		cmd.setData(data);
		// The factor now comes from the new sid bytes, matching the sid written into the output
		// header.
		cmd.setDiscFactor(factor);
		cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
		if (!RC.SUCCESS.equals(cr.getResult())) {
			result.setResult(cr.getResult());
			Config.LOG.info("generate derivedeidcode error");
			return result;
		}
		
		result.setResult(RC.SUCCESS);
		//返回
		bf = ByteBuffer.allocate(1 + 4 +48);
		// Output is vs, the new sid and the device ciphertext in a 53-byte buffer; ciphertext
		// longer than 48 bytes makes put throw BufferOverflowException.
		bf.put(vs);
		bf.put(tmpSid);
		bf.put(cr.getData());
		result.setDerivedeidcode(Bytes.bytes2Base64Str(bf.array()));
		return result;
	}
}
