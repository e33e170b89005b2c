/*
 * Signs a message on the cryptographic device under a key dispersed by a factor built from the
 * caller's id, key factor and sign factor. doService validates the device, the parameters and the
 * configured key index, assembles the factor, and hands everything to genSignByDevice. Short data
 * goes out as one XE command. Longer data runs as INIT, then UPDATE per chunk, then FINAL, and
 * each reply's process data must be fed into the next command. Any failing step ends the call with
 * the device's result code.
 */
package com.telvotec.coding.dev.func.messagesignatures;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.Constant;
import com.telvotec.coding.dev.constant.EDeviceSignType;
import com.telvotec.coding.dev.constant.PL;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.constant.cmd.EStepTag;
import com.telvotec.coding.dev.func.messagesignatures.cmd.XE;
import com.telvotec.coding.dev.func.messagesignatures.pojo.MessageSignaturesParam;
import com.telvotec.coding.dev.func.messagesignatures.pojo.MessageSignaturesResult;
import com.telvotec.coding.dev.util.Bytes;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.pojo.CommonResult;

/**
 * 
 * 消息签名-设备
 *
 */
public class MessageSignatures implements IDeviceService {
	private Device device;
	private MessageSignaturesParam param;

	public MessageSignatures() {
		super();
		this.device = Device.getInstance();
	}

	public MessageSignatures(MessageSignaturesParam param) {
		super();
		this.device = Device.getInstance();
		this.param = param;
	}

	public Device getDevice() {
		return device;
	}

	public MessageSignaturesParam getParam() {
		return param;
	}

	public void setParam(MessageSignaturesParam param) {
		this.param = param;
	}

	@Override
	public MessageSignaturesResult doService() {
		MessageSignaturesResult result = new MessageSignaturesResult();
		if (device != null && device.isDeviceOk()) {
			// 参数验证
			if (param == null) {
				result.setResult(RC.PARAM_ERROR);
				Config.LOG.info("class " + MessageSignaturesParam.class.getSimpleName() + " null");
				return result;
			}
			String id = param.getId();
			String keyFactor = param.getKeyFactor();
			String signFactor = param.getSignFactor();
			byte[] data = param.getData();
			EDeviceSignType signType = param.getSignType();
			// All five inputs must be present; any missing one yields PARAM_ERROR before the
			// length and pattern checks run.
			if (FuncUtil.isNull(id, keyFactor, signFactor) || FuncUtil.isNull(data) || signType == null) {
				result.setResult(RC.PARAM_ERROR);
				Config.LOG.info("parameters null");
				return result;
			}
			// Lengths are counted in hex characters, before conversion. Because the hex pattern
			// check comes after this one, a string of the wrong length is reported as a length
			// error.
			if (keyFactor.length() != PL.KEY_FACTOR_LEN_HEX || signFactor.length() != PL.SIGN_FACTOR_LEN_HEX) {
				result.setResult(RC.PARAM_ERROR);
				Config.LOG.info("parameters length error");
				return result;
			}
			if (!FuncUtil.isHexStr(keyFactor, signFactor)) {
				result.setResult(RC.PARAM_ERROR);
				Config.LOG.info("parameters pattern error");
				return result;
			}

			// 根据测试开关选择密钥索引
			int keyIndex = 0;
			// Same index choice as other device calls: RK_TEST when the test switch is on,
			// otherwise the communication key index, which must be valid.
			if (FuncUtil.isTestSwitchOn()) {
				if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)) {
					result.setResult(RC.PROPERTY_ERROR);
					Config.LOG.info("property RK_TEST error");
					return result;
				}
				keyIndex = Config.INDEX_RK_TEST;
			} else {
				if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_COMMUNICATION_KEY)) {
					result.setResult(RC.PROPERTY_ERROR);
					Config.LOG.info("property RK_COMMUNICATION_KEY error");
					return result;
				}
				keyIndex = Config.INDEX_RK_COMMUNICATION_KEY;
			}

			// 准备设备命令XE数据
			byte[] ct = FuncUtil.sm3AndXor(id);
			byte[] keyFactorBytes = Bytes.hexStr2ByteArr(keyFactor);
			byte[] sf = FuncUtil.reverseAndMerge(Bytes.hexStr2ByteArr(signFactor));
			byte[] discFactor = new byte[ct.length + keyFactorBytes.length + sf.length];
			System.arraycopy(ct, 0, discFactor, 0, ct.length);
			System.arraycopy(keyFactorBytes, 0, discFactor, ct.length, keyFactorBytes.length);
			System.arraycopy(sf, 0, discFactor, ct.length + keyFactorBytes.length, sf.length);

			// 调用设备
			return genSignByDevice(keyIndex, data, discFactor, signType);
		}
		result.setResult(RC.PROPERTY_ERROR);
		return result;
	}

	/**
	 * Does no validation of its own, so data and signType must be non-null and discFactor already
	 * assembled.
	 */
	public MessageSignaturesResult genSignByDevice(int keyIndex, byte[] data, byte[] discFactor,
			EDeviceSignType signType) {
		MessageSignaturesResult result = new MessageSignaturesResult();
		// 数据长度小于8000，一次处理
		if (data.length < Constant.MAX_SEND_DATA_SIZE1) {
			XE cmd = new XE();
			cmd.setHashAlgor(signType.getXeHashAlgorIndex());
			cmd.setDiscAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
			cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
			cmd.setData(data);
			cmd.setStepTag(EStepTag.ONCE.getIndex());
			cmd.setKeyIndex(keyIndex);
			cmd.setDiscFactor(discFactor);
			CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
			if (!RC.SUCCESS.equals(cr.getResult())) {
				result.setResult(cr.getResult());
				return result;
			}
			result.setResult(RC.SUCCESS);
			result.setSign(cr.getData());
			return result;
		}

		// 分包处理
		byte[] processData = null;
		// INIT carries the key and factor settings but no data; its reply becomes the processData
		// handed to the first UPDATE.
		XE cmd = new XE();
		cmd.setHashAlgor(signType.getXeHashAlgorIndex());
		cmd.setDiscAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
		cmd.setStepTag(EStepTag.INIT.getIndex());
		cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setKeyIndex(keyIndex);
		cmd.setDiscFactor(discFactor);
		CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
		if (!RC.SUCCESS.equals(cr.getResult())) {
			result.setResult(cr.getResult());
			return result;
		}
		processData = cr.getData();

		// Ceiling division of the length by the chunk size: two and a half chunk sizes gives max
		// 3, and exactly two chunk sizes gives max 2.
		int max = data.length % Constant.MAX_SEND_DATA_SIZE2 == 0 ? (data.length / Constant.MAX_SEND_DATA_SIZE2) : (data.length / Constant.MAX_SEND_DATA_SIZE2 + 1);
		for (int i = 0; i < max; i++) {
			cmd = new XE();
			byte[] tmp = null;
			if (i != max - 1) {
				tmp = new byte[Constant.MAX_SEND_DATA_SIZE2];
				System.arraycopy(data, i * Constant.MAX_SEND_DATA_SIZE2, tmp, 0, Constant.MAX_SEND_DATA_SIZE2);
			} else {
				// The last chunk takes the remainder, or a full chunk when the length divides
				// evenly. For two and a half chunk sizes, the third chunk holds half a chunk
				// starting at offset twice the chunk size.
				int len = data.length % Constant.MAX_SEND_DATA_SIZE2 == 0 ? Constant.MAX_SEND_DATA_SIZE2 : data.length % Constant.MAX_SEND_DATA_SIZE2;
				tmp = new byte[len];
				System.arraycopy(data, i * Constant.MAX_SEND_DATA_SIZE2, tmp, 0, len);
			}
			// UPDATE sends only the step tag, the chunk and the previous process data. Each reply
			// replaces processData, so chunks must be sent in order.
			cmd.setStepTag(EStepTag.UPDATE.getIndex());
			cmd.setData(tmp);
			cmd.setProcessData(processData);
			cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
			if (!RC.SUCCESS.equals(cr.getResult())) {
				result.setResult(cr.getResult());
				return result;
			}
			processData = cr.getData();
		}

		cmd = new XE();
		// FINAL sends only the last process data; its reply is returned as the signature.
		cmd.setStepTag(EStepTag.FINAL.getIndex());
		cmd.setProcessData(processData);
		cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
		if (!RC.SUCCESS.equals(cr.getResult())) {
			result.setResult(cr.getResult());
			return result;
		}
		result.setResult(RC.SUCCESS);
		result.setSign(cr.getData());
		return result;
	}

}
