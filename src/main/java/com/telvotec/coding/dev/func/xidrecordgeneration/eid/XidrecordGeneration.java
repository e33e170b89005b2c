/*
 * Builds an identification record, returned as Base64, from the caller's parameters and a series
 * of commands sent to the device. doService checks the device and the parameters first. It then
 * computes digest-based diversification factors locally and builds a length-prefixed, padded copy
 * of the id. genXidrecordByDevice runs the device steps in a fixed order: decrypt the registration
 * code, verify the appid, hash the id into an xid, fold and encrypt it, hash again for anticol,
 * then encrypt the id with the supplied key cipher. The hash helper wraps the XE command used
 * twice in that chain.
 */
package com.telvotec.coding.dev.func.xidrecordgeneration.eid;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.EDeviceAlgorithmConfig;
import com.telvotec.coding.dev.constant.EDeviceReserve;
import com.telvotec.coding.dev.constant.PL;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.CMDElements;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EHashAlgor;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.constant.cmd.EStepTag;
import com.telvotec.coding.dev.func.xidrecordgeneration.eid.cmd.XE;
import com.telvotec.coding.dev.func.xidrecordgeneration.eid.cmd.XI;
import com.telvotec.coding.dev.func.xidrecordgeneration.eid.pojo.XidrecordGenerationParam;
import com.telvotec.coding.dev.func.xidrecordgeneration.eid.pojo.XidrecordGenerationResult;
import com.telvotec.coding.dev.util.Bytes;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.algorithm.SHA1Strategy;
import com.telvotec.coding.dev.util.algorithm.SHA256Strategy;
import com.telvotec.coding.dev.util.algorithm.SM3Strategy;
import com.telvotec.coding.dev.util.base64.binary.Base64;
import com.telvotec.coding.dev.util.pojo.CommonResult;

import java.nio.ByteBuffer;

public class XidrecordGeneration implements IDeviceService {
	
	//设备实例
	private Device device = Device.getInstance();
	
	/**
	 * Must be set through the constructor or setParam before doService runs; if it is null,
	 * doService returns PARAM_ERROR.
	 */
	private XidrecordGenerationParam param;
	
	public XidrecordGeneration() {
		
	}

	public XidrecordGeneration(XidrecordGenerationParam param) {
		this.param = param;
	}

	public Device getDevice() {
		return device;
	}

	public XidrecordGenerationParam getParam() {
		return param;
	}

	public void setParam(XidrecordGenerationParam param) {
		this.param = param;
	}

	/*
	 * 1) 校验参数与密钥索引;
	 * 2) 计算应用识别码与标识的杂凑因子;
	 * 3) 由设备解密应用识别码、生成并加密 XID32、生成 anticol、用传入的密钥密文加密标识;
	 * 4) 拼装后以 Base64 返回.
	 */
	@Override
	public XidrecordGenerationResult doService() {
		
		// Used only for the early failure returns, which set just a result code; the success path
		// returns the object built in genXidrecordByDevice.
		XidrecordGenerationResult result = new XidrecordGenerationResult();
		
		// The device is checked before the parameters, so an unusable device reports
		// PROPERTY_ERROR even when param is also null.
		if (device == null || !device.isDeviceOk()) {
			result.setResult(RC.PROPERTY_ERROR);
			return result;
		}
		
		//no param
		if (param == null) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("class XidrecordGenerationParam null");
			return result;
		}
		
		//param
		EDeviceAlgorithmConfig algorConfig = param.getAlgorithmConfig();
		byte[] id = param.getId();
		String appid = param.getAppid();
		String regcode = param.getRegcode();
		byte[] keyCipher = param.getKeyCipher();
		//check null
		if (FuncUtil.isNull(param.getIssuerId(), algorConfig, param.getIdType(), id, appid, regcode, keyCipher)) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters null");
			return result;
		}
		//requirements of param
		if (appid.length() != PL.APPID_LEN_COMMON) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("appid length error");
			return result;
		}
		// Rejected here so that the Base64 decode below gets only Base64 text.
		if (!FuncUtil.isBase64Str(regcode)) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("regcode pattern error");
			return result;
		}
		
		//check keyindex
		if (FuncUtil.isTestSwitchOn()) {
			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)) {
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_TEST error");
				return result;
			}
		} else {
			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_APPEIDCODE)){
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_APPEIDCODE error");
				return result;
			}
			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_XID32)){
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_XID32 error");
				return result;
			}
			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_XIDLABEL)){
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_XIDLABEL error");
				return result;
			}
		}
		
		//----------------------------------------------------
		//sign1
		//应用识别码
		byte[] regcodeBA = Base64.decodeBase64(regcode);
		// The decrypted form must hold an appid and an appcode, so a decoded code shorter than 36
		// bytes is rejected before any device call.
		if (regcodeBA.length < 36) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("regcode length error");
			return result;
		}
		//reserve
		String reserveHex = null;
		// The reserve, issuer, algorithm and id-type codes are concatenated as hex in this order
		// to form the sign1 header that starts the record.
		if (param.getReserve() == null) {
			reserveHex = EDeviceReserve.RESERVE_0.getIndexHexStr();
		} else {
			reserveHex = param.getReserve().getIndexHexStr();
		}
		//标识申请机构
		String issuerIdHex = param.getIssuerId().getIndexHexStr();
		//算法代号
		String algorConfigHex = algorConfig.getIndexHexStr();
		//标识类型
		String idTypeHex = param.getIdType().getIndexHexStr();
		//sign1
		String xidlabelHeaderHex = reserveHex + issuerIdHex + algorConfigHex + idTypeHex;
		
		//----------------------------------------------------
		//杂凑因子
		//应用识别码 杂凑因子 regcodeFactor
		byte[] appidDigest = null;
		//标识 杂凑因子 xidFactor
		byte[] idDigest = null;
		// The factor hash algorithm picks the digest. Any other value leaves both digests null,
		// and the check below turns that into SDK_EXCEPTION.
		if (EHashAlgor.SGD_SM3.equals(algorConfig.getFactorHashAlgor())) {
			appidDigest = SM3Strategy.createSign(appid.getBytes());
			idDigest = SM3Strategy.createSign(id);
		} else if (EHashAlgor.SGD_SHA1.equals(algorConfig.getFactorHashAlgor())) {
			appidDigest = SHA1Strategy.createSign(appid.getBytes());
			idDigest = SHA1Strategy.createSign(id);
		} else if (EHashAlgor.SGD_SHA256.equals(algorConfig.getFactorHashAlgor())) {
			appidDigest = SHA256Strategy.createSign(appid.getBytes());
			idDigest = SHA256Strategy.createSign(id);
		}
		//标识数字摘要失败
		if (appidDigest == null || idDigest == null) {
			result.setResult(RC.SDK_EXCEPTION);
			Config.LOG.info("digest regcode or xid factor error");
			return result;
		}
		//按16字节异或
		if (appidDigest.length%16 != 0) {
			// The digest is brought to a multiple of 16 bytes and then XORed block by block into
			// 16 bytes. A 32-byte SM3 or SHA-256 digest needs no padding: its two halves are XORed
			// together. A 20-byte SHA-1 digest is zero padded first.
			appidDigest = FuncUtil.paddingZero(appidDigest);
		}
		byte[] regcodeFactor = FuncUtil.xorPerLengthBytes(appidDigest, 16);
		//标识 杂凑因子
		byte[] idHash = idDigest;
		// idHash keeps the unpadded digest as the data for the device hash, because idDigest may
		// be replaced by its padded copy here.
		if (idDigest.length%16 != 0) {
			idDigest = FuncUtil.paddingZero(idDigest);
		}
		byte[] xidFactor = FuncUtil.xorPerLengthBytes(idDigest, 16);
		
		//----------------------------------------------------
		//标识字节流
		int idToEncLen = id.length + 2;
		// The buffer is a 2-byte length of the id followed by the id. A 30-byte id gives 32 bytes,
		// a multiple of 16, so it is not padded. A 10-byte id gives 12 bytes and goes through PBOC
		// padding.
		byte[] idToEnc = new byte[idToEncLen];
			//2字节标识内容长度
			System.arraycopy(FuncUtil.toBytes(id.length, 2), 0, idToEnc, 0, 2);
			//内容
			System.arraycopy(id, 0, idToEnc, 2, id.length);
			
		//pboc填充
		byte[] idToEncPadded = null;
		if (idToEncLen%16 != 0) {
			idToEncPadded = FuncUtil.paddingPboc(idToEnc);
		} else {
			idToEncPadded = idToEnc;
		}
			
		return genXidrecordByDevice(Bytes.hexStr2ByteArr(xidlabelHeaderHex), regcodeBA, regcodeFactor, xidFactor, idHash, appid, algorConfig, keyCipher, idToEncPadded);
	}
	
	/**
	 * Each device step must return SUCCESS before the next one starts. The first failing step's
	 * result code is returned and no record is built.
	 */
	private XidrecordGenerationResult genXidrecordByDevice(byte[] xidlabelHeader, byte[] regcode, byte[] regcodeFactor, byte[] xidFactor, byte[] idHash, String appid, EDeviceAlgorithmConfig algorConfig, byte[] keyCipher, byte[] idToEncPadded) {
		
		XidrecordGenerationResult result = new XidrecordGenerationResult();
		
		//----------------------------------------------------
		//解密应用识别码
		XI cmdXi = new XI();
		// Decrypts the registration code in ECB with the RK_APPEIDCODE key, diversified by
		// regcodeFactor, with no padding.
		cmdXi.setCryptoAlgor(algorConfig.getEncAlgor().getIndex());
		cmdXi.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmdXi.setCryptoTag(CMDElements.CRYPTO_TAG_DECRYPT); //解密
		cmdXi.setData(regcode);
		cmdXi.setDiscFactor(regcodeFactor);
		cmdXi.setKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_APPEIDCODE));
		cmdXi.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmdXi.setPaddingTag(CMDElements.PADDING_TAG_NO_PADDING); //zero
		CommonResult crXi = device.execSocket(cmdXi.getCmdBytes(), cmdXi.getCmdName());
		if (!RC.SUCCESS.equals(crXi.getResult())) {
			result.setResult(crXi.getResult());
			Config.LOG.info("decode regcode error");
			return result;
		}
		byte[] regcodeDA = crXi.getData();
		
		//----------------------------------------------------
		//判断appid是否相符  regcodeDA 20 + 16
		byte[] appidInRegcode = new byte[PL.APPID_LEN_COMMON];
		// The leading bytes are turned into a String with the platform default charset and must
		// equal appid, or VERIFY_ERROR is returned.
		System.arraycopy(regcodeDA, 0, appidInRegcode, 0, PL.APPID_LEN_COMMON);
		if (!appid.equals(new String(appidInRegcode))) {
			result.setResult(RC.VERIFY_ERROR);
			Config.LOG.info("verify appid error");
			return result;
		}
		
		//----------------------------------------------------
		//appcode, 加密 xid32 时的分散因子
		byte[] appcode = new byte[PL.APPCODE_LEN_COMMON];
		// The bytes after the appid are the appcode, the diversification factor for the xid32
		// encryption below.
		System.arraycopy(regcodeDA, PL.APPID_LEN_COMMON, appcode, 0, appcode.length);
		
		//----------------------------------------------------
		//xid
		CommonResult crXid = hash(device, idHash, algorConfig.getXidHashAlgor().getIndex(), algorConfig.getEncAlgor().getIndex(), FuncUtil.getKeyIndex(Config.INDEX_RK_XID32), xidFactor);
		//生成失败
		if (!RC.SUCCESS.equals(crXid.getResult())) {
			result.setResult(crXid.getResult());
			Config.LOG.info("generate xid32 error");
			return result;
		}
		byte[] xid = crXid.getData();
			
		//补零后按32字节异或
		if (xid.length%32 != 0) {
			// As with the 16-byte factors, the xid is zero padded and then XORed per 32-byte block
			// into a 32-byte xid32.
			xid = FuncUtil.paddingZero(xid);
		}
		
		byte[] xid32 = FuncUtil.xorPerLengthBytes(xid, 32);

		//----------------------------------------------------
		//sign3: xid32 密文
		XI cmd = new XI();
		// This command object is reused for sign6, so the fields set here stay set unless they are
		// overwritten there.
		cmd.setCryptoAlgor(algorConfig.getEncAlgor().getIndex());
		cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmd.setCryptoTag(CMDElements.CRYPTO_TAG_ENCRYPT); //加密
		cmd.setData(xid32);
		cmd.setDiscFactor(appcode);
		cmd.setKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_XIDLABEL));
		cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setPaddingTag(CMDElements.PADDING_TAG_NO_PADDING); //zero
		CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
		if (!RC.SUCCESS.equals(cr.getResult())) {
			result.setResult(cr.getResult());
			Config.LOG.info("encrypt xid32 error");
			return result;
		}
		byte[] cipher = cr.getData();
		
		//----------------------------------------------------
		//sign4
		//anticol TID
		CommonResult crAnticol = hash(device, idHash, algorConfig.getAnticolHashAlgor().getIndex(), algorConfig.getEncAlgor().getIndex(), FuncUtil.getKeyIndex(Config.INDEX_RK_XID32), xidFactor);
		//生成失败
		if (!RC.SUCCESS.equals(crAnticol.getResult())) {
			result.setResult(crAnticol.getResult());
			Config.LOG.info("generate anticol error");
			return result;
		}
		//截取前4字节
		byte[] anticol = new byte[4];
		// Only the first 4 bytes are kept. Returned data shorter than 4 bytes would make arraycopy
		// throw IndexOutOfBoundsException.
		System.arraycopy(crAnticol.getData(), 0, anticol, 0, anticol.length);
		
		//----------------------------------------------------
		//sign6
		//使用传入的密钥密文对标识加密;
		cmd.setCryptoAlgor(algorConfig.getEncAlgor().getIndex());
		cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmd.setCryptoTag(CMDElements.CRYPTO_TAG_ENCRYPT); //加密
		cmd.setData(idToEncPadded);
		// Clears the appcode left over from sign3, because this encryption uses the caller's key
		// cipher rather than a diversified key.
		cmd.setDiscFactor(null);
		// A 16-byte key cipher goes through setKey and an 8-byte one through setKeyLen8. Any other
		// length also falls through to setKey.
		if (keyCipher.length == 16) {
			cmd.setKey(Bytes.bytesToHexStr(keyCipher));
		} else if (keyCipher.length == 8) {
			cmd.setKeyLen8(Bytes.bytesToHexStr(keyCipher));
		} else {
			cmd.setKey(Bytes.bytesToHexStr(keyCipher));
		}
		cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setPaddingTag(CMDElements.PADDING_TAG_NO_PADDING); //zero
		CommonResult crIdCipher = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
		if (!RC.SUCCESS.equals(crIdCipher.getResult())) {
			result.setResult(crIdCipher.getResult());
			Config.LOG.info("encrypt id error");
			return result;
		}
		byte[] idCipher = crIdCipher.getData();
		
		//----------------------------------------------------
		//拼装标识记录
		ByteBuffer temp = ByteBuffer.allocate(xidlabelHeader.length + cipher.length + anticol.length + idCipher.length);
		//sign1
		temp.put(xidlabelHeader);
		//sign3
		temp.put(cipher);
		//sign4
		temp.put(anticol);
		//sign6
		temp.put(idCipher);
		
		//转Base64
		String xidrecord = Bytes.bytes2Base64Str(temp.array());
		
		// Only this path sets SUCCESS together with the record.
		result.setResult(RC.SUCCESS);
		result.setXidrecord(xidrecord);
		return result;
	}
	
	/**
	 * Sends one XE hash command with the ONCE step tag and ZMK key type. The encryption algorithm
	 * index is passed as the diversification algorithm, and the device result is returned
	 * unchanged for the caller to check.
	 */
	private CommonResult hash(Device device, byte[] data, String hashAlgorIndex, String factorAlgorIndex, int keyIndex, byte[] factor) {
		XE cmdXe = new XE();
		cmdXe.setHashAlgor(hashAlgorIndex);
		cmdXe.setDiscAlgor(factorAlgorIndex);
		cmdXe.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmdXe.setData(data);
		cmdXe.setStepTag(EStepTag.ONCE.getIndex());
		cmdXe.setKeyIndex(keyIndex);
		cmdXe.setDiscFactor(factor);
		return device.execSocket(cmdXe.getCmdBytes(), cmdXe.getCmdName());
	}
}
