/*
 * Builds an encrypted REGCODE by validating id, appid and appcode, then choosing a key index from
 * configuration depending on the test switch. The plaintext is the appid bytes followed by the
 * decoded appcode, PBOC-padded, and the dispersion factor is derived from id through sm3AndXor.
 * These go into an SM4 ECB encrypt command sent through the shared Device. The device reply
 * becomes either a Base64 REGCODE or the device's error code.
 */
package com.telvotec.coding.dev.func.xregcodegeneration;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.PL;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.CMDElements;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.func.xregcodegeneration.cmd.XI;
import com.telvotec.coding.dev.func.xregcodegeneration.pojo.XregcodeGenerationParam;
import com.telvotec.coding.dev.func.xregcodegeneration.pojo.XregcodeGenerationResult;
import com.telvotec.coding.dev.util.Bytes;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.pojo.CommonResult;

import java.nio.ByteBuffer;

/**
 * <p>Title: XregcodeGeneration</p>
 * <p>Description: 加密REGCODE生成
 * <p>Package: com.telvotec.coding.dev.func.xregcodegeneration
 * <p>ClassName: XregcodeGeneration
 */
public class XregcodeGeneration implements IDeviceService {

	/**
	 * Taken from the Device singleton at construction, and checked again on every doService call
	 * before use.
	 */
	private Device device = Device.getInstance();

	private XregcodeGenerationParam param;

	public XregcodeGeneration() {
	}

	public XregcodeGeneration(XregcodeGenerationParam param) {
		this.param = param;
	}

	public Device getDevice() {
		return this.device;
	}

	public XregcodeGenerationParam getParam() {
		return this.param;
	}

	public void setParam(XregcodeGenerationParam param) {
		this.param = param;
	}

	/**
	 * 加密REGCODE生成
	 * @return XregcodeGenerationResult
	 */
	@Override
	public XregcodeGenerationResult doService() {
		XregcodeGenerationResult result = new XregcodeGenerationResult();

		// The device is checked before the parameters, so an unusable device reports
		// PROPERTY_ERROR even when the parameters are also bad.
		if (this.device == null || !device.isDeviceOk()) {
			result.setResult(RC.PROPERTY_ERROR);
			return result;
		}

		if (this.param == null) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("class XregcodeGenerationParam null");
			return result;
		}

		String id = this.param.getId();
		String appid = this.param.getAppid();
		String appcode = this.param.getAppcode();

		if (FuncUtil.isNull(id, appid, appcode)) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters null");
			return result;
		}
		// appcode length is counted in hex characters, so it is decoded to half as many bytes.
		if (appid.length() != PL.APPID_LEN_COMMON || appcode.length() != PL.APPCODE_LEN_HEX) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters length error");
			return result;
		}
		if (!FuncUtil.isHexStr(appcode)) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters pattern error");
			return result;
		}

		int keyIndex = 0;
		// The test switch selects the test root key instead of the REGCODE key. Whichever is
		// chosen must pass isKeyIndexValid, or the call fails with PROPERTY_ERROR before anything
		// is sent.
		if (FuncUtil.isTestSwitchOn()) {
			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)) {
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_TEST error");
				return result;
			}
			keyIndex = Config.INDEX_RK_TEST;
		} else {
			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_XREGCODE)) {
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_XREGCODE error");
				return result;
			}
			keyIndex = Config.INDEX_RK_XREGCODE;
		}

		//str长度32,Bytes字节数组长度16
		byte[] appcodeB = Bytes.hexStr2ByteArr(appcode);
		byte[] discFactor = FuncUtil.sm3AndXor(id);
		// The plaintext places the raw appcode bytes directly after the appid bytes.
		ByteBuffer text = ByteBuffer.allocate(appid.length() + appcodeB.length);
		text.put(appid.getBytes());
		text.put(appcodeB);
		// Padding is applied here because the command is sent with the no-padding tag.
		byte[] data = FuncUtil.paddingPboc(text.array());

		return this.genXregcodeByDevice(discFactor, data, keyIndex);
	}

	//通过设备获得加密生成REGCODE
	private XregcodeGenerationResult genXregcodeByDevice(byte[] discFactor, byte[] data, int keyIndex) {
		XregcodeGenerationResult result = new XregcodeGenerationResult();
		XI cmd = new XI();
		// SM4 in ECB mode, encrypting under a ZMK-type key at the configured index.
		cmd.setCryptoAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
		cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmd.setCryptoTag(CMDElements.CRYPTO_TAG_ENCRYPT);
		cmd.setData(data);
		cmd.setDiscFactor(discFactor);
		cmd.setKeyIndex(keyIndex);
		cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setPaddingTag(CMDElements.PADDING_TAG_NO_PADDING);

		// Any non-success code from the device is returned unchanged, with no REGCODE set.
		CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
		if (!RC.SUCCESS.equals(cr.getResult())) {
			result.setResult(cr.getResult());
			return result;
		}
		result.setResult(RC.SUCCESS);
		// The encrypted bytes from the reply are returned as a Base64 string.
		result.setXregcode(cr.getDataBase64Str());
		return result;

	}
}
