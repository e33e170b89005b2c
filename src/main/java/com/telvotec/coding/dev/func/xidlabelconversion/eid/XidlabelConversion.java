/*
 * Converts a Base64 label bound to a source app into one bound to a destination app, with the
 * crypto steps done by the shared Device singleton. doService checks the device, the parameters
 * and the configured key indexes, then decodes the inputs. It splits the source label into its
 * 8-byte header, cipher and 4 trailing bytes, and builds the destination header.
 * convertXidlabelByDevice derives a factor from a digest of the id and decrypts both regcodes to
 * check their appids. It then decrypts the source cipher under the source appcode and re-encrypts
 * it under the destination appcode. A parameter object must be set before doService runs.
 */
package com.telvotec.coding.dev.func.xidlabelconversion.eid;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.EDeviceAlgorithmConfig;
import com.telvotec.coding.dev.constant.PL;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.CMDElements;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EHashAlgor;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.func.xidlabelconversion.eid.cmd.XI;
import com.telvotec.coding.dev.func.xidlabelconversion.eid.pojo.XidlabelConversionParam;
import com.telvotec.coding.dev.func.xidlabelconversion.eid.pojo.XidlabelConversionResult;
import com.telvotec.coding.dev.util.Bytes;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.algorithm.SHA1Strategy;
import com.telvotec.coding.dev.util.algorithm.SHA256Strategy;
import com.telvotec.coding.dev.util.algorithm.SM3Strategy;
import com.telvotec.coding.dev.util.base64.binary.Base64;
import com.telvotec.coding.dev.util.pojo.CommonResult;

import java.nio.ByteBuffer;

public class XidlabelConversion implements IDeviceService {
	/**
	 * Every instance shares the one object from Device.getInstance(), so its connection state is
	 * not owned by this class.
	 */
	private Device device = Device.getInstance();

	private XidlabelConversionParam param;

	/**
	 * With this constructor, doService returns PARAM_ERROR until setParam supplies a parameter
	 * object.
	 */
	public XidlabelConversion() {
		super();
	}

	public XidlabelConversion(XidlabelConversionParam param) {
		super();
		this.param = param;
	}

	@Override
	public Device getDevice() {
		return this.device;
	}

	public XidlabelConversionParam getParam() {
		return param;
	}

	public void setParam(XidlabelConversionParam param) {
		this.param = param;
	}

	/**
	 * Each rejected input or device failure returns a result carrying only a code, and these
	 * checks run in order, so the first failure decides that code.
	 */
	@Override
	public XidlabelConversionResult doService() {
		XidlabelConversionResult result = new XidlabelConversionResult();
		// The device is checked before the parameters, so an unusable device reports
		// PROPERTY_ERROR even when param is also null.
		if (device == null || !device.isDeviceOk()) {
			result.setResult(RC.PROPERTY_ERROR);
			return result;
		}
		if (param == null) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("class XidlabelConversionParam null");
			return result;
		}

		String id = param.getId();
		String srcAppid = param.getSrcAppid();
		String srcXRegcode = param.getSrcXRegcode();
		String srcXidlabel = param.getSrcXidlabel();
		String destAppid = param.getDestAppid();
		String destXRegcode = param.getDestXRegcode();

		if (FuncUtil.isNull(id, srcAppid, srcXRegcode, srcXidlabel, destAppid, destXRegcode)) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters null");
			return result;
		}
		// Only the appids are length-checked as text; the regcodes are checked after Base64
		// decoding further down.
		if (srcAppid.length() != PL.APPID_LEN_COMMON || destAppid.length() != PL.APPID_LEN_COMMON) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("appid or regcode length error");
			return result;
		}
		if (!FuncUtil.isBase64Str(srcXRegcode, destXRegcode, srcXidlabel)) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("regcode pattern error");
			return result;
		}
		// With the test switch on, only the RK_TEST index is validated; otherwise both the regcode
		// and label key indexes must be valid.
		if (FuncUtil.isTestSwitchOn()) {

			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)) {
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_TEST error");
				return result;
			}
		} else {
			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_XREGCODE)) {
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_XREGCODE error");
				return result;
			}

			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_XIDLABEL)) {
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_XIDLABEL error");
				return result;
			}
		}

		byte[] srcXRegcodeBA = Base64.decodeBase64(srcXRegcode);
		byte[] destXRegcodeBA = Base64.decodeBase64(destXRegcode);
		// Both decoded regcodes must hold at least 36 bytes before they are passed to the device.
		if (srcXRegcodeBA.length < 36 || destXRegcodeBA.length < 36) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("regcode length error");
			return result;
		}
		byte[] srcXidlabelBytes = Base64.decodeBase64(srcXidlabel);

		// The 8-byte header plus 4 trailing bytes take 12 bytes, so anything up to 12 leaves no
		// cipher. For example, a 40-byte label yields a 28-byte cipher from offsets 8 to 35 and
		// trailing bytes at 36 to 39.
		if (srcXidlabelBytes.length <= 12) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("srcXidlabel error");
			return result;
		}

		// xidlabel layout: reserve(1) | issuerId(2) | algorConfig(1) | idType(4) | cipher | anticol(4)
		byte[] srcReserveBytes = new byte[1];
		System.arraycopy(srcXidlabelBytes, 0, srcReserveBytes, 0, 1);
		byte[] srcIssuerIdBytes = new byte[2];
		System.arraycopy(srcXidlabelBytes, 1, srcIssuerIdBytes, 0, 2);
		byte[] srcAlgorConfigBytes = new byte[1];
		System.arraycopy(srcXidlabelBytes, 3, srcAlgorConfigBytes, 0, 1);
		byte[] srcIdTypeBytes = new byte[4];
		System.arraycopy(srcXidlabelBytes, 4, srcIdTypeBytes, 0, 4);
		byte[] srcAnticolBytes = new byte[4];
		System.arraycopy(srcXidlabelBytes, srcXidlabelBytes.length - 4, srcAnticolBytes, 0, 4);
		byte[] srcCipherBytes = new byte[srcXidlabelBytes.length - 12];
		System.arraycopy(srcXidlabelBytes, 8, srcCipherBytes, 0, srcCipherBytes.length);

		byte[] destReserveBytes = null;
		// A null destination reserve keeps the source byte; otherwise the hex string from
		// getIndexHexStr is decoded in its place.
		if (param.getDestReserve() == null) {
			destReserveBytes = srcReserveBytes;
		} else {
			destReserveBytes = Bytes.hexStr2ByteArr(param.getDestReserve().getIndexHexStr());
		}
		byte[] destIssuerIdBytes = null;
		if (param.getDestIssuerId() == null) {
			destIssuerIdBytes = srcIssuerIdBytes;
		} else {
			destIssuerIdBytes = Bytes.hexStr2ByteArr(param.getDestIssuerId().getIndexHexStr());
		}
		// The algorithm config and id type are copied unchanged, so the destination label declares
		// the same algorithms used to re-encrypt its cipher.
		byte[] destAlgorConfigBytes = srcAlgorConfigBytes;
		byte[] destIdTypeBytes = srcIdTypeBytes;
		// The four parts should fill exactly 8 bytes. Override bytes beyond that make put throw
		// BufferOverflowException, while fewer leave zero bytes at the end.
		ByteBuffer temp = ByteBuffer.allocate(8);
		temp.put(destReserveBytes);
		temp.put(destIssuerIdBytes);
		temp.put(destAlgorConfigBytes);
		temp.put(destIdTypeBytes);
		byte[] destXidlabelHeader = temp.array();

		// The algorithm config is looked up from the source byte's hex form and drives both the
		// digest and the cipher algorithm below.
		EDeviceAlgorithmConfig algorConfig = EDeviceAlgorithmConfig
				.getEnumByIndexHexStr(Bytes.bytesToHexStr(srcAlgorConfigBytes));
		return convertXidlabelByDevice(destXidlabelHeader, id, srcAppid, srcXRegcodeBA, srcXidlabel, destAppid,
				destXRegcodeBA, algorConfig, srcCipherBytes, srcAnticolBytes);

	}

	/**
	 * Any device call that does not return SUCCESS ends the method with that call's own result
	 * code, so callers see the device's code rather than a local one.
	 */
	private XidlabelConversionResult convertXidlabelByDevice(byte[] destXidlabelHeader, String id, String srcAppid,
			byte[] srcXRegcodeBA, String srcXidlabel, String destAppid, byte[] destXRegcodeBA,
			EDeviceAlgorithmConfig algorConfig, byte[] srcCipher, byte[] srcAnticol) {
		XidlabelConversionResult result = new XidlabelConversionResult();

		byte[] idDigest = null;
		// The digest follows the factor hash algorithm in the config. If none of the three
		// matches, idDigest stays null and the result is SDK_EXCEPTION.
		if (EHashAlgor.SGD_SM3.equals(algorConfig.getFactorHashAlgor())) {
			idDigest = SM3Strategy.createSign(id.getBytes());
		} else if (EHashAlgor.SGD_SHA1.equals(algorConfig.getFactorHashAlgor())) {
			idDigest = SHA1Strategy.createSign(id.getBytes());
		} else if (EHashAlgor.SGD_SHA256.equals(algorConfig.getFactorHashAlgor())) {
			idDigest = SHA256Strategy.createSign(id.getBytes());
		}

		if (idDigest == null) {
			result.setResult(RC.SDK_EXCEPTION);
			Config.LOG.info("digest xRegcode factor error");
			return result;
		}
		// SM3 and SHA-256 give 32 bytes and pass unchanged, while SHA-1 gives 20 bytes and is
		// zero-padded first.
		if (idDigest.length % 16 != 0) {
			idDigest = FuncUtil.paddingZero(idDigest);
		}

		byte[] xRegcodeFactor = FuncUtil.xorPerLengthBytes(idDigest, 16);

		XI cmdXi = new XI();
		cmdXi.setCryptoAlgor(algorConfig.getEncAlgor().getIndex());
		cmdXi.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmdXi.setCryptoTag(CMDElements.CRYPTO_TAG_DECRYPT);
		cmdXi.setData(srcXRegcodeBA);
		cmdXi.setDiscFactor(xRegcodeFactor);
		// One key index, key type and factor serve both regcode decryptions, because only the data
		// is swapped before the second call.
		cmdXi.setKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_XREGCODE));
		cmdXi.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmdXi.setPaddingTag(CMDElements.PADDING_TAG_NO_PADDING);
		CommonResult crXi = device.execSocket(cmdXi.getCmdBytes(), cmdXi.getCmdName());

		if (!RC.SUCCESS.equals(crXi.getResult())) {
			result.setResult(crXi.getResult());
			Config.LOG.info("decode srcXRegcode error");
			return result;
		}

		byte[] srcXRegcodeDA = crXi.getData();
		byte[] srcAppidInRegcode = new byte[PL.APPID_LEN_COMMON];
		// The decrypted regcode starts with the appid. Those bytes are turned into a String with
		// the platform default charset and must equal the appid given by the caller.
		System.arraycopy(srcXRegcodeDA, 0, srcAppidInRegcode, 0, PL.APPID_LEN_COMMON);
		if (!srcAppid.equals(new String(srcAppidInRegcode))) {
			result.setResult(RC.VERIFY_ERROR);
			Config.LOG.info("verify srcAppid error");
			return result;
		}

		// The command object is reused and only its data changes, so the destination regcode is
		// decrypted with the same key and factor as the source.
		cmdXi.setData(destXRegcodeBA);
		crXi = device.execSocket(cmdXi.getCmdBytes(), cmdXi.getCmdName());

		if (!RC.SUCCESS.equals(crXi.getResult())) {
			result.setResult(crXi.getResult());
			Config.LOG.info("decode destXRegcode error");
			return result;
		}

		byte[] destXRegcodeDA = crXi.getData();
		byte[] destAppidInRegcode = new byte[PL.APPID_LEN_COMMON];
		System.arraycopy(destXRegcodeDA, 0, destAppidInRegcode, 0, PL.APPID_LEN_COMMON);
		if (!destAppid.equals(new String(destAppidInRegcode))) {
			result.setResult(RC.VERIFY_ERROR);
			Config.LOG.info("verify destAppid error");
			return result;
		}

		// The appcode sits right after the appid in each decrypted regcode, and it becomes the
		// factor for the label cipher.
		byte[] srcAppcode = new byte[PL.APPCODE_LEN_COMMON];
		System.arraycopy(srcXRegcodeDA, PL.APPID_LEN_COMMON, srcAppcode, 0, srcAppcode.length);
		byte[] destAppcode = new byte[PL.APPCODE_LEN_COMMON];
		System.arraycopy(destXRegcodeDA, PL.APPID_LEN_COMMON, destAppcode, 0, destAppcode.length);

		XI cmd = new XI();
		cmd.setCryptoAlgor(algorConfig.getEncAlgor().getIndex());
		cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());

		cmd.setCryptoTag(CMDElements.CRYPTO_TAG_DECRYPT);
		cmd.setData(srcCipher);
		// The source cipher is decrypted with the source appcode as factor under the label key,
		// with no padding, so its length must suit the block cipher.
		cmd.setDiscFactor(srcAppcode);
		cmd.setKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_XIDLABEL));
		cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setPaddingTag(CMDElements.PADDING_TAG_NO_PADDING);
		CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());

		if (!RC.SUCCESS.equals(cr.getResult())) {
			result.setResult(cr.getResult());
			Config.LOG.info("decrypt src cipher error");
			return result;
		}

		byte[] xid32 = cr.getData();
		
		// Only the tag, data and factor change here, so the plaintext is re-encrypted with the
		// same algorithm and key under the destination appcode.
		cmd.setCryptoTag(CMDElements.CRYPTO_TAG_ENCRYPT);
		cmd.setData(xid32);
		cmd.setDiscFactor(destAppcode);
		cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());

		if (!RC.SUCCESS.equals(cr.getResult())) {
			result.setResult(cr.getResult());
			Config.LOG.info("generate dest cipher error");
			return result;
		}

		byte[] destCipher = cr.getData();

		// The output is the 8-byte header, the new cipher and the unchanged source trailing bytes.
		// A 28-byte cipher gives 8 + 28 + 4 = 40 bytes before Base64 encoding.
		ByteBuffer bf = ByteBuffer.allocate(destXidlabelHeader.length + destCipher.length + srcAnticol.length);
		bf.put(destXidlabelHeader);
		bf.put(destCipher);
		bf.put(srcAnticol);
		String destXidlabel = Bytes.bytes2Base64Str(bf.array());

		result.setResult(RC.SUCCESS);
		result.setXidlabel(destXidlabel);
		return result;

	}

}
