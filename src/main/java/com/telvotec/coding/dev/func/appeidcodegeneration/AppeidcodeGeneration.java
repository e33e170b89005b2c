/*
 * Builds an application identity code from a derived identity code by asking the hardware device
 * to compute it. doService checks the device state, the presence, Base64 length and format of the
 * three inputs, and the configured key indices, returning an error code at the first failure. It
 * then decodes regcode and derivedeidcode to bytes and passes them to genAppeidcodeByDevice. That
 * method fills an XV command for SM4 in ECB mode, sends it through the shared Device instance and
 * returns the device's data Base64-encoded.
 */
package com.telvotec.coding.dev.func.appeidcodegeneration;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.PL;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.func.appeidcodegeneration.cmd.XV;
import com.telvotec.coding.dev.func.appeidcodegeneration.pojo.AppeidcodeGenerationParam;
import com.telvotec.coding.dev.func.appeidcodegeneration.pojo.AppeidcodeGenerationResult;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.RegcodeUtil;
import com.telvotec.coding.dev.util.base64.binary.Base64;
import com.telvotec.coding.dev.util.pojo.CommonResult;

/**
 * 应用主体标识码生成
 * 
 */
public class AppeidcodeGeneration implements IDeviceService {
	
	/**
	 * Taken from Device.getInstance() in both constructors; doService treats a null or not-OK
	 * device as PROPERTY_ERROR rather than throwing.
	 */
	private Device device;
	/**
	 * Must be set, by the constructor or setParam, before doService is called; a null param yields
	 * PARAM_ERROR.
	 */
	private AppeidcodeGenerationParam param;
	
	public AppeidcodeGeneration() {
		this.device = Device.getInstance();
	}
	
	public AppeidcodeGeneration(AppeidcodeGenerationParam param) {
		this.device = Device.getInstance();
		this.param = param;
	}

	public Device getDevice() {
		return device;
	}
	public AppeidcodeGenerationParam getParam() {
		return param;
	}
	public void setParam(AppeidcodeGenerationParam param) {
		this.param = param;
	}

	@Override
	public AppeidcodeGenerationResult doService() {
		AppeidcodeGenerationResult result = new AppeidcodeGenerationResult();
		//1.设备状态判断		
		if(device==null || !device.isDeviceOk()){
			result.setResult(RC.PROPERTY_ERROR);
			return result;
		}
		//2.非空判断
		if(param==null){
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("class AppeidcodeGenerationParam null");
			return result;
		}				
		String appid = param.getAppid();
		String derivedeidcode = param.getDerivedeidcode();
		String regcode = param.getRegcode();
		// The null check runs before the length checks so that calling length() on a missing field
		// cannot throw.
		if(FuncUtil.isNull(appid, derivedeidcode, regcode)){
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters null");
			return result;
		}
		//3.长度准确度判断
		if(regcode.length() != PL.REGCODE_LEN_BASE64 || derivedeidcode.length() != PL.DERIVEDEIDCODE_LEN_BASE64 || appid.length() != PL.APPID_LEN_COMMON){
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters length error");
			return result;
		}
		//4.判断param格式是否正确
		if(!FuncUtil.isBase64Str(derivedeidcode,regcode)){
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters pattern error");
			return result;
		}
		//5.判断密钥索引是否有效
		if(FuncUtil.isTestSwitchOn()){
			//判断是否开启测试模式
			if(!FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)){
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_TEST error");
				return result;
			}
		}else{
			//不开启测试模式，校验其他索引
			if(!FuncUtil.isKeyIndexValid(Config.INDEX_RK_DERIVEDEIDCODE)){
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_DERIVEDEIDCODE error");
				return result;
			}
			if(!FuncUtil.isKeyIndexValid(Config.INDEX_RK_APPEIDCODE)){
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_APPEIDCODE error");
				return result;
			}
		}
		//6. 处理cmd参数
		byte[] regcodeBA = RegcodeUtil.getRegcodeBA(regcode);
		if(regcodeBA == null){
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameter regcode error");
			return result;
		}
		byte[] derivedeidcodeBA = Base64.decodeBase64(derivedeidcode.getBytes());
		// Base64 text of the right length can still decode to a different byte count, so the raw
		// length is checked separately.
		if(derivedeidcodeBA.length != PL.DERIVEDEIDCODE_LEN_COMMON){
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameter derivedeidcode error");
			return result;
		}	
		
		return genAppeidcodeByDevice(appid.getBytes(), derivedeidcodeBA,	regcodeBA);
		
	}
	
	private AppeidcodeGenerationResult genAppeidcodeByDevice(byte[] appid,
			byte[] derivedeidcode, byte[] regcode) {
		
		AppeidcodeGenerationResult result = new AppeidcodeGenerationResult();
		//cmd
		XV cmd = new XV();
		cmd.setCryptoAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
		cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		// Both key slots use the ZMK key type; the key numbers come from the configured indices
		// through FuncUtil.getKeyIndex.
		cmd.setAppeidcodeKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_APPEIDCODE));
		cmd.setAppeidcodeKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setDerivedeidcodeKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_DERIVEDEIDCODE));
		cmd.setDerivedeidcodeKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setAppid(appid);
		cmd.setRegcode(regcode);
		cmd.setDerivedeidcode(derivedeidcode);
		//exe
		CommonResult cr = device.execSocket(cmd.getCmdBytes(),cmd.getCmdName());
		//return
		if(!RC.SUCCESS.equals(cr.getResult())){
			//生成失败
			result.setResult(cr.getResult());
			return result;
		}
		result.setResult(RC.SUCCESS);
		// On success the device's response data is returned Base64-encoded as the application
		// identity code.
		result.setAppeidcode(cr.getDataBase64Str());
		return result;
	}
}
