/*
 * Checks whether two app-bound identity codes match, each given as an appid, a Base64 regcode and
 * a Base64 appeidcode, by asking the Device from Device.getInstance to compare them. doService
 * first checks the device state, nulls, exact lengths and Base64 form. It then picks a key index
 * from Config according to the test switch and decodes each appeidcode and regcode into byte
 * arrays. compareAppeidcodeByDevice builds a YB command, sends it over the device socket and turns
 * the reply code into a same or not-same result. param must be set through the constructor or
 * setParam before doService is called.
 */
package com.telvotec.coding.dev.func.appeidcodecompare;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.PL;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.func.appeidcodecompare.cmd.YB;
import com.telvotec.coding.dev.func.appeidcodecompare.pojo.AppeidcodeCompareParam;
import com.telvotec.coding.dev.func.appeidcodecompare.pojo.AppeidcodeCompareResult;
import com.telvotec.coding.dev.util.EidcodeUtil;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.RegcodeUtil;
import com.telvotec.coding.dev.util.pojo.AppeidcodeDecodeItem;
import com.telvotec.coding.dev.util.pojo.CommonResult;

/**
 * 比较appeidcode是否相同 
 */

public class AppeidcodeCompare implements IDeviceService{
	/** device */
	private Device device = Device.getInstance();

	/** 參數 */
	private AppeidcodeCompareParam param;

	public AppeidcodeCompare() {}

	public AppeidcodeCompare(AppeidcodeCompareParam param) {
		this.param = param;
	}

	public Device getDevice() {
		return device;
	}

	public AppeidcodeCompareParam getParam() {
		return param;
	}

	public void setParam(AppeidcodeCompareParam param) {
		this.param = param;
	}

	/**
	 * compare appeidcode <br>
	 * 比较appeidcode是否相同 <br>
	 * 	1、校验参数 <br>
	 * 	2、从密钥配置中获取密钥索引 <br>
	 * 	3、从APPEIDCODE中获取EIDCODE32_ET，从REGCODE中获取字节数组 <br>
	 * 	4、发送设备比较指令，返回是否相同
	 */
	@Override
	public AppeidcodeCompareResult doService() {
		AppeidcodeCompareResult result = new AppeidcodeCompareResult();

		/* device */
		if(device == null || !device.isDeviceOk()) {
			// A missing or unhealthy device is reported as a property error (02), not a connection
			// error, and none of the parameter checks run.
			result.setResult(RC.PROPERTY_ERROR);			
			return result;
		}

		/* parameter */
		if(param == null) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("class AppeidcodeCompareParam null");
			return result;
		}
		String appid1 = param.getAppid1();
		String regcode1 = param.getRegcode1();
		String appeidcode1 = param.getAppeidcode1();

		String appid2 = param.getAppid2();
		String regcode2 = param.getRegcode2();
		String appeidcode2 = param.getAppeidcode2();
		// All six fields are null-checked together first, because the length checks below call
		// length() on each of them.
		if(FuncUtil.isNull(appid1, regcode1, appeidcode1, appid2, regcode2, appeidcode2)) {
			Config.LOG.info("parameter null");
			result.setResult(RC.PARAM_ERROR);
			return result;
		}
		// Lengths must match exactly, not just stay under a maximum: a 20-char appid, a 64-char
		// regcode and a 48-char appeidcode on both sides. For example, a 63-char regcode1 ends
		// here with 01.
		if(appid1.length() != PL.APPID_LEN_COMMON
				|| regcode1.length() != PL.REGCODE_LEN_BASE64
				|| appeidcode1.length() != PL.APPEIDCODE_LEN_BASE64
				|| appid2.length() != PL.APPID_LEN_COMMON
				|| regcode2.length() != PL.REGCODE_LEN_BASE64
				|| appeidcode2.length() != PL.APPEIDCODE_LEN_BASE64
				) {
			Config.LOG.info("parameter length error");
			result.setResult(RC.PARAM_ERROR);
			return result;
		}
		if(!FuncUtil.isBase64Str(regcode1, appeidcode1, regcode2, appeidcode2)) {
			Config.LOG.info("parameter pattern error");
			result.setResult(RC.PARAM_ERROR);
			return result;
		}
		// The initial 0 is never sent: each branch either returns 02 or assigns an index that has
		// passed isKeyIndexValid. With the test switch on, the RK_TEST index replaces the
		// RK_APPEIDCODE one.
		int keyIndex = 0;
		if(FuncUtil.isTestSwitchOn()) {
			if(!FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)) {
				Config.LOG.info("property RK_TEST error");
				result.setResult(RC.PROPERTY_ERROR);
				return result;
			}
			keyIndex = Config.INDEX_RK_TEST;
		} else {
			if(!FuncUtil.isKeyIndexValid(Config.INDEX_RK_APPEIDCODE)) {
				Config.LOG.info("property RK_APPEIDCODE error");
				result.setResult(RC.PROPERTY_ERROR);
				return result;
			}
			keyIndex = Config.INDEX_RK_APPEIDCODE;			
		}

		// item1 is used without a null check, so a bad appeidcode is caught only through null
		// fields. apptoken is checked for presence but is not passed to the device.
		AppeidcodeDecodeItem item1 = EidcodeUtil.decodeAppeidcode(appeidcode1);
		byte[] eidcode32ET1 = item1.getEidcode32ET();
		byte[] apptoken1 = item1.getApptoken();
		if(eidcode32ET1 == null || apptoken1 == null) {
			Config.LOG.info("parameter appeidcode1 error");
			result.setResult(RC.PARAM_ERROR);
			return result;			
		}
		byte[] regcodeBA1 = RegcodeUtil.getRegcodeBA(regcode1);
		if(regcodeBA1 == null) {
			Config.LOG.info("parameter regcode1 error");
			result.setResult(RC.PARAM_ERROR);
			return result;			
		}

		AppeidcodeDecodeItem item2 = EidcodeUtil.decodeAppeidcode(appeidcode2);
		byte[] eidcode32ET2 = item2.getEidcode32ET();
		byte[] apptoken2 = item2.getApptoken();
		if(eidcode32ET2 == null || apptoken2 == null){
			Config.LOG.info("parameter appeidcode2 error");
			result.setResult(RC.PARAM_ERROR);
			return result;			
		}
		byte[] regcodeBA2 = RegcodeUtil.getRegcodeBA(regcode2);
		if(regcodeBA2 == null) {
			Config.LOG.info("parameter regcode2 error");
			result.setResult(RC.PARAM_ERROR);
			return result;			
		}

		// The appid strings are turned into bytes with the platform default charset before they go
		// into the command.
		return compareAppeidcodeByDevice(appid1.getBytes(), eidcode32ET1, regcodeBA1,
				appid2.getBytes(), eidcode32ET2, regcodeBA2, keyIndex); 
	}

	/**
	 * compare appeidcode by device
	 */
	private AppeidcodeCompareResult compareAppeidcodeByDevice(byte[] appid1, byte[] eidcode32ET1, byte[] regcodeBA1, 
			byte[] appid2, byte[] eidcode32ET2, byte[] regcodeBA2, int keyIndex) {
		AppeidcodeCompareResult result = new AppeidcodeCompareResult();

		YB cmd = new YB();
		// The command asks for SM4 in ECB mode with a ZMK-type key at the chosen index. The
		// comparison itself is done by the device, not in this code.
		cmd.setCryptoAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
		cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setKeyIndex(keyIndex);
		cmd.setAppid1(appid1);
		cmd.setEidcode32ET1(eidcode32ET1);
		cmd.setRegcode1(regcodeBA1);
		cmd.setAppid2(appid2);
		cmd.setEidcode32ET2(eidcode32ET2);
		cmd.setRegcode2(regcodeBA2);
		CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
		// Both 00 and 98 count as a completed comparison. 00 means the codes are the same, 98
		// means they differ, and the returned result code is 00 in both cases. Any other device
		// code is passed through unchanged, and setSame is not called.
		boolean resultFlag = RC.SUCCESS.equals(cr.getResult()) || RC.SPECIAL_CODE.equals(cr.getResult());
		if(resultFlag) {
			if(RC.SPECIAL_CODE.equals(cr.getResult())) {
				result.setSame(false);
			} else {
				result.setSame(true);
			}
			result.setResult(RC.SUCCESS);
		} else {
			result.setResult(cr.getResult());
		}
		
		return result;
	}
}
