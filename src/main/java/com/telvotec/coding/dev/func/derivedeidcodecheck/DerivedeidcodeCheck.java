/*
 * Validates a Base64 derived eidcode and then has the shared device check it. doService needs the
 * Device singleton to report itself usable, and it rejects a null, wrong-length or non-Base64
 * string. It then checks the key-index setting that the test switch selects. Last, it decodes the
 * string and passes the bytes to checkDerivedeidcodeByDevice. The string is set through the
 * constructor or setParam, and each path returns a result code string.
 */
package com.telvotec.coding.dev.func.derivedeidcodecheck;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.PL;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.func.derivedeidcodecheck.cmd.XX;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.base64.binary.Base64;
import com.telvotec.coding.dev.util.pojo.CommonResult;

/**
 * 派生EID码校验
 * 思路：
 * 一、判断设备是否可用
 * 二、参数解析
 *
 */
public class DerivedeidcodeCheck implements IDeviceService{
	
	private Device device = Device.getInstance();
	
	//派生eidcode
	private String derivedeidcode;
	
	public DerivedeidcodeCheck() {
		
	}
	
	public DerivedeidcodeCheck(String derivedeidcode) {
		this.derivedeidcode = derivedeidcode;
	}

	public Device getDevice() {
		return device;
	}

	public String getParam() {
		return derivedeidcode;
	}

	public void setParam(String derivedeidcode) {
		this.derivedeidcode = derivedeidcode;
	}
	
	/**
	 * 验证派生eidcode
	 */
	@Override
	public String doService() {
		if (device != null && device.isDeviceOk()) {
			
			//1.1判断参数是否为空
			if (FuncUtil.isNull(derivedeidcode)) {
				Config.LOG.info("parameters null");
				return RC.PARAM_ERROR;
			}
			//1.2 判断长度是否符合(base64)
			if(derivedeidcode.length() != PL.DERIVEDEIDCODE_LEN_BASE64) {
				Config.LOG.info("parameters length error");
				return RC.PARAM_ERROR;
			}
			//1.3 判断格式是否符合
			if (!FuncUtil.isBase64Str(derivedeidcode)) {
				Config.LOG.info("parameters pattern error");
				return RC.PARAM_ERROR;
			}
			//1.4 判断索引号是否符合规定
			if(FuncUtil.isTestSwitchOn()) {
				if(!FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)) {
					Config.LOG.info("property RK_TEST error");
					return RC.PROPERTY_ERROR;
				}
			} else {
				if(!FuncUtil.isKeyIndexValid(Config.INDEX_RK_DERIVEDEIDCODE)) {
					Config.LOG.info("property RK_DERIVEDEIDCODE error");
					return RC.PROPERTY_ERROR;
				}
			}
			//2 解析参数
			byte[] derivedeidcodeBA = Base64.decodeBase64(derivedeidcode.getBytes());
			// A correct text length does not fix the decoded size, since trailing Base64 padding
			// characters change how many bytes decode, so the byte count is checked again.
			if(derivedeidcodeBA.length != PL.DERIVEDEIDCODE_LEN_COMMON) {
				Config.LOG.info("parameter derivedeidcode error");
				return RC.PARAM_ERROR;
			}
			//3 调用checkDerivedeidcodeByDevice()
			return checkDerivedeidcodeByDevice(derivedeidcodeBA);
		} else {
			// A missing or unusable device yields PROPERTY_ERROR, the same code returned for a bad
			// key-index setting.
			return RC.PROPERTY_ERROR;
		}
	}
	
	/**
	 * 通过设备验证
	 * @param derivedeidcode 解码后的派生eidcode
	 * @return 设备返回的结果码
	 */
	private String checkDerivedeidcodeByDevice(byte[] derivedeidcode) {
		// The XX command uses SM4 in ECB mode with a ZMK-type key at the derived-eidcode key
		// index, and is then sent over the device socket.
		XX cmd = new XX();
		cmd.setCryptoAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
		cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmd.setDerivedeidcodeKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_DERIVEDEIDCODE));
		cmd.setDerivedeidcodeKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setDerivedeidcode(derivedeidcode);
		// Only the device's result code is returned; any data in the CommonResult is dropped.
		CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
		return cr.getResult();
	}
}
