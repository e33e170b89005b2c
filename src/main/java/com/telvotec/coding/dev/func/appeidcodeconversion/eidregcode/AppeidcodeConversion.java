/*
 * Converts an application instance code issued under one appid and regcode into the code for
 * another appid and regcode, with the re-encryption done by the shared Device over its socket.
 * doService checks the param fields for nulls, fixed lengths, Base64 form and a valid key index.
 * It then decodes both regcodes, splits the source code into its encrypted eidcode part and its
 * apptoken, and passes these to convertAppeidcodeByDevice. That method builds a YD command, sends
 * it, and joins the returned bytes with the unchanged apptoken into the new code. Every failure
 * returns a result with only its result code set.
 */
package com.telvotec.coding.dev.func.appeidcodeconversion.eidregcode;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.PL;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.func.appeidcodeconversion.eidregcode.cmd.YD;
import com.telvotec.coding.dev.func.appeidcodeconversion.eidregcode.pojo.AppeidcodeConversionParam;
import com.telvotec.coding.dev.func.appeidcodeconversion.eidregcode.pojo.AppeidcodeConversionResult;
import com.telvotec.coding.dev.util.EidcodeUtil;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.RegcodeUtil;
import com.telvotec.coding.dev.util.pojo.AppeidcodeDecodeItem;
import com.telvotec.coding.dev.util.pojo.CommonResult;

/**
 * 应用实例码在不同Appid和Regcode之间转换
 *
 */
public class AppeidcodeConversion implements IDeviceService{
	/**
	 * Taken from Device.getInstance() on construction; if it is null or not ok, doService returns
	 * RC.PROPERTY_ERROR before it reads param.
	 */
	private Device device;
	private AppeidcodeConversionParam param;
	
	public AppeidcodeConversion() {
		this.device = Device.getInstance();
	}
	
	/**
	 * Chains to the no-argument constructor so the device is set as well as param.
	 */
	public AppeidcodeConversion(AppeidcodeConversionParam param) {
		this();
		this.param = param;
	}
	
	public Device getDevice() {
		return device;
	}

	public AppeidcodeConversionParam getParam() {
		return param;
	}

	public void setParam(AppeidcodeConversionParam param) {
		this.param = param;
	}
	
	/**
	 * 将源Appid和源Regcode下的应用实例码转换为目标Appid和目标Regcode下的应用实例码
	 */
	@Override
	public AppeidcodeConversionResult doService() {
		AppeidcodeConversionResult result = new AppeidcodeConversionResult();
		if (device == null || !device.isDeviceOk()) {
			//状态错误
			result.setResult(RC.PROPERTY_ERROR);
			return result;
		}
		
		if (param == null) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("class AppeidcodeConversionParam null");
			return result;
		}
		
		//请求参数
		String id = param.getId();
		String srcAppid = param.getSrcAppid();
		String srcRegcode = param.getSrcRegcode();
		String srcAppeidcode = param.getSrcAppeidcode();
		String destAppid = param.getDestAppid();
		String destRegcode = param.getDestRegcode();
		
		// Checked before the length tests below, which call length() on each of these values.
		if (FuncUtil.isNull(id, srcAppid, srcRegcode, srcAppeidcode, destAppid, destRegcode)) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters null");
			return result;
		}
		
		// Both regcodes and the source code must have their fixed Base64 lengths from PL, and both
		// appids the common appid length; any mismatch gives PARAM_ERROR.
		if (srcRegcode.length() != PL.REGCODE_LEN_BASE64 || destRegcode.length() != PL.REGCODE_LEN_BASE64 || srcAppid.length() != PL.APPID_LEN_COMMON
				|| destAppid.length() != PL.APPID_LEN_COMMON || srcAppeidcode.length() != PL.APPEIDCODE_LEN_BASE64) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters length error");
			return result;
		}
		
		// 判断请求数据是否为Base64编码
		if (!FuncUtil.isBase64Str(srcRegcode,destRegcode,srcAppeidcode)) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("regcode pattern error");
			return result;
		}
		
		//检查密钥索引
		if (FuncUtil.isTestSwitchOn()) {
			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)) {
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_TEST error");
				return result;
			}
		}else {
			if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_APPEIDCODE)) {
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_APPEIDCODE error");
				return result;
			}
		}
		
		// A null from getRegcodeBA marks a regcode that cannot be turned into bytes; source and
		// destination are checked separately so the log names which one failed.
		byte[] srcRegcodeBA = RegcodeUtil.getRegcodeBA(srcRegcode);
		if (srcRegcodeBA == null) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameter srcRegcode error");
			return result;
		}
		byte[] destRegcodeBA = RegcodeUtil.getRegcodeBA(destRegcode);
		if (destRegcodeBA == null) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameter destRegcode error");
			return result;
		}
		
		// The encrypted eidcode bytes go to the device, and the apptoken is kept aside to build
		// the new code.
		AppeidcodeDecodeItem item = EidcodeUtil.decodeAppeidcode(srcAppeidcode);
		
		byte[] eidcode32ET = item.getEidcode32ET();
		byte[] apptoken = item.getApptoken();
		if (eidcode32ET == null || apptoken == null) {
			Config.LOG.info("srcAppeidcode error");
			result.setResult(RC.PARAM_ERROR);
			return result;
		}
		
		return convertAppeidcodeByDevice(id, srcAppid, srcRegcodeBA, eidcode32ET, apptoken, destAppid, destRegcodeBA);
	}
	
	/**
	 * rev carries the apptoken from the source code, which is reused unchanged in the converted
	 * code.
	 */
	private AppeidcodeConversionResult convertAppeidcodeByDevice(String id, String srcAppid, byte[] srcRegcode, 
											   byte[] eidcode32ET, byte[] rev, String destAppid, byte[] destRegcode) {
		AppeidcodeConversionResult result = new AppeidcodeConversionResult();
		
		YD cmd = new YD();
		// The device is asked to use SM4 in ECB mode with a ZMK-type key, and the appids are sent
		// as bytes in the platform default charset.
		cmd.setCryptoAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
		cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmd.setKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_APPEIDCODE));
		cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setSrcAppid(srcAppid.getBytes());
		cmd.setSrcRegcode(srcRegcode);
		cmd.setSrcAppeidcodeET(eidcode32ET);
		cmd.setDestAppid(destAppid.getBytes());
		cmd.setDestRegcode(destRegcode);
		
		// A non-success code from the device is passed through to the caller as is, with no
		// appeidcode set.
		CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
		if (!RC.SUCCESS.equals(cr.getResult())) {
			result.setResult(cr.getResult());
			Config.LOG.info("convert srcAppeidcode error");
			return result;
		}
		
		//由设备返回的数据和原AppToken组合出新的应用实例码
		byte[] eidcode32 = cr.getData();
		result.setResult(RC.SUCCESS);
		String appeidcode = EidcodeUtil.getAppeidcode(eidcode32, rev);
		result.setAppeidcode(appeidcode);
		
		return result;
	}

}
