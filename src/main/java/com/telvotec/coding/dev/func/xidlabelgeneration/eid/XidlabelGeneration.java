/*
 * Builds a Base64 device identifier from an application's identity data. doService checks the
 * device, the parameters and the configured key indexes, then decodes the regcode. It hashes the
 * appid and the id with the configured factor hash and folds each digest into a 16-byte
 * diversification factor. genXidlabelByDevice then asks the crypto device to decrypt the regcode,
 * checks that the appid inside it matches, and builds the xid with an XE hash. It encrypts the
 * folded xid under a key diversified by the appcode and appends a 4-byte anti-collision code. Any
 * failure returns a result holding only its error code.
 */
package com.telvotec.coding.dev.func.xidlabelgeneration.eid;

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
import com.telvotec.coding.dev.func.xidlabelgeneration.eid.cmd.XE;
import com.telvotec.coding.dev.func.xidlabelgeneration.eid.cmd.XI;
import com.telvotec.coding.dev.func.xidlabelgeneration.eid.pojo.XidlabelGenerationParam;
import com.telvotec.coding.dev.func.xidlabelgeneration.eid.pojo.XidlabelGenerationResult;
import com.telvotec.coding.dev.util.Bytes;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.algorithm.SHA1Strategy;
import com.telvotec.coding.dev.util.algorithm.SHA256Strategy;
import com.telvotec.coding.dev.util.algorithm.SM3Strategy;
import com.telvotec.coding.dev.util.base64.binary.Base64;
import com.telvotec.coding.dev.util.pojo.CommonResult;

import java.nio.ByteBuffer;

/**
 * 根据身份信息生成设备标识器<br>
 */
public class XidlabelGeneration implements IDeviceService {
	/**
	 * Shared Device singleton; doService checks that it is usable before any command is sent.
	 */
	private Device device = Device.getInstance();
	/**
	 * Must be set through the constructor or setParam before doService runs; if it is null,
	 * doService returns PARAM_ERROR.
	 */
	private XidlabelGenerationParam param;

	public XidlabelGeneration() {
		super();
	}

	public XidlabelGeneration(XidlabelGenerationParam param) {
		super();
		this.param = param;
	}

	public Device getDevice() {
		return device;
	}

	public XidlabelGenerationParam getParam() {
		return param;
	}

	public void setParam(XidlabelGenerationParam param) {
		this.param = param;
	}

	/**
	 * <pre>
	 * 根据身份信息生成设备标识器
	 * 
	 * [result包含]
	 * 	安全设备不可用：{@code result/02}
	 * 	参数为null或验证不通过：{@code result/01}
	 * 	配置属性错误：{@code result/02}
	 * 	regcode中的appid校验失败：{@code result/03}
	 * 	摘要计算失败：{@code result/07}
	 * 	加密机指令失败：返回加密机的结果码
	 * 
	 * [normal包含]
	 * 	设备标识器：返回数据{@code xidlabel}
	 * 
	 * </pre>
	 */
	@Override
	public XidlabelGenerationResult doService() {
		XidlabelGenerationResult result = new XidlabelGenerationResult();

		// 连接安全设备是否初始化
		if (device == null || !device.isDeviceOk()) {
			result.setResult(RC.PROPERTY_ERROR);
			return result;
		}

		// 初始化类属性是否为空
		if (param == null) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("class XidlabelGenerationParam null");
			return result;
		}

		// 初始化环境参数
		EDeviceAlgorithmConfig algorConfig = param.getAlgorithmConfig();
		// id, appid and regcode are null-checked together with the issuer, algorithm config and id
		// type just below.
		byte[] id = param.getId();
		String appid = param.getAppid();
		String regcode = param.getRegcode();

		// 看看属性成员是否为空
		if (FuncUtil.isNull(param.getIssuerId(), algorConfig, param.getIdType(), id, appid, regcode)) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters null");
			return result;
		}

		// appid长度为20
		if (appid.length() != PL.APPID_LEN_COMMON) {
			// The appid length must equal PL.APPID_LEN_COMMON, because that many leading bytes of
			// the decrypted regcode are later compared with it.
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("appid length error");
			return result;
		}

		// 验证regcode是否符合Base64的编码格式
		if (!FuncUtil.isBase64Str(regcode)) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("regcode pattern error");
			return result;
		}

		// 校验属性的密钥索引号有效性
		if (FuncUtil.isTestSwitchOn()) {
			// With the test switch on, only the test key index is validated; otherwise all three
			// production indexes must be valid.
			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)) {
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_TEST error");
				return result;
			}
		} else {
			// 应用id以及登记码密钥
			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_APPEIDCODE)) {
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_APPEIDCODE error");
				return result;
			}

			// 标识码加密密钥
			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_XID32)) {
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_XID32 error");
				return result;
			}

			// 合并身份标识器加密密钥
			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_XIDLABEL)) {
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_XIDLABEL error");
				return result;
			}
		}

		byte[] regcodeBA = Base64.decodeBase64(regcode);
		// Regcodes that decode to fewer than 36 bytes are rejected before any device call is made.
		if (regcodeBA.length < 36) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("regcode length error");
			return result;
		}

		// 凭regcode换取标识器 ================================================

		// 保留位，如果为null使用默认值
		String reserveHex = null;
		if (param.getReserve() == null) {
			// A missing reserve falls back to RESERVE_0, so the header always has all four parts.
			reserveHex = EDeviceReserve.RESERVE_0.getIndexHexStr();
		} else {
			reserveHex = param.getReserve().getIndexHexStr();
		}
		// 发行方标识
		String issuerIdHex = param.getIssuerId().getIndexHexStr();
		// 密码算法配置项
		String algorConfigHex = algorConfig.getIndexHexStr();
		// 标识数据ID类型
		String idTypeHex = param.getIdType().getIndexHexStr();
		// 标识器头部HEX
		String xidlabelHeaderHex = reserveHex + issuerIdHex + algorConfigHex + idTypeHex;

		// Both digests stay null if the factor hash algorithm is not SM3, SHA1 or SHA256, and the
		// null check below then returns SDK_EXCEPTION.
		byte[] appidDigest = null;
		byte[] idDigest = null;
		// 生成标识码用hash算法标识，如果创建种子失败，返回失败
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
		if (appidDigest == null || idDigest == null) {
			result.setResult(RC.SDK_EXCEPTION);
			Config.LOG.info("digest regcode or xid factor error");
			return result;
		}

		// SM3 and SHA-256 digests are 32 bytes, a multiple of 16, so only the 20-byte SHA-1 digest
		// gets padded before folding into 16-byte blocks.
		if (appidDigest.length % 16 != 0) {
			appidDigest = FuncUtil.paddingZero(appidDigest);
		}
		// 劈开杂凑数据后，直接异或，使用regcode因子
		byte[] regcodeFactor = FuncUtil.xorPerLengthBytes(appidDigest, 16);

		// Keeps the unpadded digest, which is the data hashed by XE; only the factor copy is
		// padded.
		byte[] idHash = idDigest;// 后面hash算法种子
		if (idDigest.length % 16 != 0) {
			idDigest = FuncUtil.paddingZero(idDigest);
		}
		// 劈开杂凑数据后，直接异或，使用id xid因子
		byte[] xidFactor = FuncUtil.xorPerLengthBytes(idDigest, 16);

		// 调用加密机进行相关操作
		return genXidlabelByDevice(Bytes.hexStr2ByteArr(xidlabelHeaderHex), regcodeBA, regcodeFactor, xidFactor, idHash,
				appid, algorConfig);
	}

	private XidlabelGenerationResult genXidlabelByDevice(byte[] xidlabelHeader, byte[] regcode, byte[] regcodeFactor,
			byte[] xidFactor, byte[] idHash, String appid, EDeviceAlgorithmConfig algorConfig) {
		XidlabelGenerationResult result = new XidlabelGenerationResult();
		// 解码regcode
		XI cmdXi = new XI();
		// Decrypts the regcode in ECB mode under the APPEIDCODE key, diversified by the factor
		// taken from the appid digest.
		cmdXi.setCryptoAlgor(algorConfig.getEncAlgor().getIndex());
		cmdXi.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmdXi.setCryptoTag(CMDElements.CRYPTO_TAG_DECRYPT);
		cmdXi.setData(regcode);
		cmdXi.setDiscFactor(regcodeFactor);
		cmdXi.setKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_APPEIDCODE));
		cmdXi.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmdXi.setPaddingTag(CMDElements.PADDING_TAG_NO_PADDING);
		CommonResult crXi = device.execSocket(cmdXi.getCmdBytes(), cmdXi.getCmdName());
		if (!RC.SUCCESS.equals(crXi.getResult())) {
			// Device result codes other than success are passed on to the caller unchanged.
			result.setResult(crXi.getResult());
			Config.LOG.info("decode regcode error");
			return result;
		}
		byte[] regcodeDA = crXi.getData();
		// 验证regcode中的appid
		byte[] appidInRegcode = new byte[PL.APPID_LEN_COMMON];
		// The decrypted data must hold at least APPID_LEN_COMMON plus APPCODE_LEN_COMMON bytes, or
		// these copies throw; it holds the appid first and the appcode right after it.
		System.arraycopy(regcodeDA, 0, appidInRegcode, 0, PL.APPID_LEN_COMMON);
		// The comparison decodes the bytes with the platform default charset.
		if (!appid.equals(new String(appidInRegcode))) {
			result.setResult(RC.VERIFY_ERROR);
			Config.LOG.info("verify appid error");
			return result;
		}
		byte[] appcode = new byte[PL.APPCODE_LEN_COMMON];
		System.arraycopy(regcodeDA, PL.APPID_LEN_COMMON, appcode, 0, appcode.length);

		// 生成标识码 =========================================================
		CommonResult crXid = hash(device, idHash, algorConfig.getXidHashAlgor().getIndex(),
				algorConfig.getEncAlgor().getIndex(), FuncUtil.getKeyIndex(Config.INDEX_RK_XID32), xidFactor);
		// The xid comes from an XE hash of idHash using the xid hash algorithm and the XID32 key,
		// diversified by xidFactor.
		if (!RC.SUCCESS.equals(crXid.getResult())) {
			result.setResult(crXid.getResult());
			Config.LOG.info("generate xid32 error");
			return result;
		}
		// 劈数据
		byte[] xid = crXid.getData();
		// The xid is padded to a multiple of 32 and then folded into a single 32-byte block.
		if (xid.length % 32 != 0) {
			xid = FuncUtil.paddingZero(xid);
		}
		byte[] xid32 = FuncUtil.xorPerLengthBytes(xid, 32);
		// 加密数据
		XI cmd = new XI();
		// Encrypts the folded xid under the XIDLABEL key, diversified by the appcode from the
		// regcode, so the cipher depends on both the identity and the application.
		cmd.setCryptoAlgor(algorConfig.getEncAlgor().getIndex());
		cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmd.setCryptoTag(CMDElements.CRYPTO_TAG_ENCRYPT);
		cmd.setData(xid32);
		cmd.setDiscFactor(appcode);
		cmd.setKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_XIDLABEL));
		cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setPaddingTag(CMDElements.PADDING_TAG_NO_PADDING);
		CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
		if (!RC.SUCCESS.equals(cr.getResult())) {
			result.setResult(cr.getResult());
			Config.LOG.info("encrypt xid32 error");
			return result;
		}
		byte[] cipher = cr.getData();

		// 生成防碰撞码 =======================================================
		CommonResult crAnticol = hash(device, idHash, algorConfig.getAnticolHashAlgor().getIndex(),
				algorConfig.getEncAlgor().getIndex(), FuncUtil.getKeyIndex(Config.INDEX_RK_XID32), xidFactor);
		// A second XE hash of the same idHash with the anti-collision algorithm; only its first 4
		// bytes are kept.
		if (!RC.SUCCESS.equals(crAnticol.getResult())) {
			result.setResult(crAnticol.getResult());
			Config.LOG.info("generate anticol error");
			return result;
		}
		byte[] anticol = new byte[4];
		System.arraycopy(crAnticol.getData(), 0, anticol, 0, anticol.length);

		// 合并生成标识器数据块 ===============================================
		ByteBuffer temp = ByteBuffer.allocate(xidlabelHeader.length + cipher.length + anticol.length);
		temp.put(xidlabelHeader);
		temp.put(cipher);
		temp.put(anticol);

		String xidlabel = Bytes.bytes2Base64Str(temp.array());
		// A success code and xidlabel are set only once every device step has succeeded.
		result.setResult(RC.SUCCESS);
		result.setXidlabel(xidlabel);

		return result;
	}

	/**
	 * 设备上调用加密机XE指令进行hash运算，返回加密机的执行结果。
	 */
	private CommonResult hash(Device device, byte[] data, String hashAlgorIndex, String factorAlgorIndex, int keyIndex,
			byte[] factor) {
		// Runs the hash in one step with a ZMK key type; the caller's encryption algorithm is
		// passed as the diversification algorithm.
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
