/*
 * Re-encrypts a key ciphertext on the cryptographic device. doService checks the device and the
 * parameters, then picks a key index from configuration. dtEncryptKeyByDevice sends a single XM
 * command and copies the reply into the result. Failures come back as result codes, not
 * exceptions, and each check returns as soon as it fails.
 */
package com.telvotec.coding.dev.func.keycipherdtencryption;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.EEidEncryptionAlgorithm;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.func.keycipherdtencryption.cmd.XM;
import com.telvotec.coding.dev.func.keycipherdtencryption.pojo.KeyCipherDtEncryptionParam;
import com.telvotec.coding.dev.func.keycipherdtencryption.pojo.KeyCipherDtEncryptionResult;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.pojo.CommonResult;

/**
 * 密钥密文重加密-设备
 * 
 *
 */
public class KeyCipherDtEncryption implements IDeviceService {
	private Device device;
	/**
	 * Must be set through the constructor or setParam before doService runs; a null value makes
	 * doService return PARAM_ERROR.
	 */
	private KeyCipherDtEncryptionParam param;

	public KeyCipherDtEncryption() {
		super();
		this.device = Device.getInstance();
	}

	public KeyCipherDtEncryption(KeyCipherDtEncryptionParam param) {
		super();
		this.device = Device.getInstance();
		this.param = param;
	}

	public Device getDevice() {
		return device;
	}

	public KeyCipherDtEncryptionParam getParam() {
		return param;
	}

	public void setParam(KeyCipherDtEncryptionParam param) {
		this.param = param;
	}

	@Override
	public KeyCipherDtEncryptionResult doService() {
		KeyCipherDtEncryptionResult result = new KeyCipherDtEncryptionResult();
		// When the device is null or not ready, none of the checks below run, and the method falls
		// through to the PROPERTY_ERROR return at the end.
		if (device != null && device.isDeviceOk()) {
			if (param == null) {
				result.setResult(RC.PARAM_ERROR);
				Config.LOG.info("class " + KeyCipherDtEncryptionParam.class.getSimpleName() + " null");
				return result;
			}

			// 参数验证
			EEidEncryptionAlgorithm algorithm = param.getAlgorithm();
			byte[] srcKeyCipher = param.getSrcKeyCipher();
			if (FuncUtil.isNull(algorithm, srcKeyCipher)) {
				result.setResult(RC.PARAM_ERROR);
				Config.LOG.info("parameters null");
				return result;
			}

			// 根据测试开关选择密钥索引
			int keyIndex = 0;
			// The test switch selects the RK_TEST index instead of the production re-encryption
			// index. Whichever index is chosen must pass isKeyIndexValid; otherwise PROPERTY_ERROR
			// is returned and the device is never called.
			if (FuncUtil.isTestSwitchOn()) {
				if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)) {
					result.setResult(RC.PROPERTY_ERROR);
					Config.LOG.info("property RK_TEST error");
					return result;
				}
				keyIndex = Config.INDEX_RK_TEST;
			} else {
				if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_KEY_DT_ENCRYPTION)) {
					result.setResult(RC.PROPERTY_ERROR);
					Config.LOG.info("property RK_KEY_DT_ENCRYPTION error");
					return result;
				}
				keyIndex = Config.INDEX_RK_KEY_DT_ENCRYPTION;
			}

			// 调用设备
			return dtEncryptKeyByDevice(algorithm, srcKeyCipher, keyIndex);
		}
		result.setResult(RC.PROPERTY_ERROR);
		return result;
	}

	/**
	 * Builds XM in ECB mode with the ZMK at keyIndex as the source and LMK as the destination
	 * type, and marks the input ciphertext as ZMK type. setKeyCipher fills in the four-digit
	 * length. On a non-success reply, the device's code is passed through and keyCipher is left
	 * unset.
	 */
	private KeyCipherDtEncryptionResult dtEncryptKeyByDevice(EEidEncryptionAlgorithm algorithm, byte[] srcKeyCipher,
			int keyIndex) {
		KeyCipherDtEncryptionResult result = new KeyCipherDtEncryptionResult();

		XM cmd = new XM();
		cmd.setCryptoAlgor(algorithm.getIndex());
		cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmd.setSrcKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setSrcKeyIndex(keyIndex);
		cmd.setDestKeyType(EKeyType.LMK.getIndex());
		cmd.setSrcKeyCipherType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setKeyCipher(srcKeyCipher);
		CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
		if (!RC.SUCCESS.equals(cr.getResult())) {
			result.setResult(cr.getResult());
			return result;
		}
		result.setResult(RC.SUCCESS);
		result.setKeyCipher(cr.getData());
		return result;
	}

}
