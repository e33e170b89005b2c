/*
 * Builds an application identity code from a person's name and ID card number, using the hardware
 * device twice. doService validates the device, the four inputs and the key indices, decodes
 * regcode and upper-cases idnum. hash then asks the device, through an XS command, for random
 * bytes keyed by an index derived from the birth date, and computes an SM3 digest over name, ID
 * number, ID type and those bytes. genAppeidcode sends that digest with appid and regcode in an XU
 * command and turns the device's reply into the code with EidcodeUtil.getAppeidcode.
 */
package com.telvotec.coding.dev.func.appeidcodegenerationbyidinfo;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.Constant;
import com.telvotec.coding.dev.constant.PL;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.func.appeidcodegenerationbyidinfo.cmd.XS;
import com.telvotec.coding.dev.func.appeidcodegenerationbyidinfo.cmd.XU;
import com.telvotec.coding.dev.func.appeidcodegenerationbyidinfo.pojo.AppeidcodeGenerationByIdInfoParam;
import com.telvotec.coding.dev.func.appeidcodegenerationbyidinfo.pojo.AppeidcodeGenerationByIdInfoResult;
import com.telvotec.coding.dev.util.EidcodeUtil;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.RegcodeUtil;
import com.telvotec.coding.dev.util.algorithm.SM3Strategy;
import com.telvotec.coding.dev.util.pojo.CommonResult;
import com.telvotec.coding.dev.util.pojo.ExecResult;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 根据身份信息生成应用主体标识码
 * 
 */
public class AppeidcodeGenerationByIdInfo implements IDeviceService {
	
	/**
	 * ID_TYPE is hashed after the ID number, SALT is appended to the ID number sent to the device,
	 * and PREFIX plus SUFFIX form the bytes of "1000" passed to EidcodeUtil.getAppeidcode.
	 */
	private static String ID_TYPE= "01"; //证件类型
	private static String SALT= "01"; //盐值
	private static String PREFIX= "1"; //前缀
	private static String SUFFIX= "000"; //后缀

	private Device device;
	private AppeidcodeGenerationByIdInfoParam param;
	
	public AppeidcodeGenerationByIdInfo() {
		this.device = Device.getInstance();
	}
	
	public AppeidcodeGenerationByIdInfo(AppeidcodeGenerationByIdInfoParam param) {
		this.device = Device.getInstance();
		this.param = param;
	}
	
	public Device getDevice() {
		return device;
	}
	public AppeidcodeGenerationByIdInfoParam getParam() {
		return param;
	}
	public void setParam(AppeidcodeGenerationByIdInfoParam param) {
		this.param = param;
	}
	
	@Override
	public AppeidcodeGenerationByIdInfoResult doService() {
		AppeidcodeGenerationByIdInfoResult result = new AppeidcodeGenerationByIdInfoResult();
		//1.设备状态判断
		if(device==null || !device.isDeviceOk()){
			result.setResult(RC.PROPERTY_ERROR);
			return result;
		}
		//2.非空判断
		if(param==null){
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("class AppeidcodeGenerationByIdInfoParam null");
			return result;
		}	
		
		String name = param.getName();
		String idnum = param.getIdnum();
		String appid = param.getAppid();
		String regcode = param.getRegcode();
		
		// The null check comes first so the length, pattern and upper-casing steps below cannot
		// fail on a missing field.
		if(FuncUtil.isNull(name, idnum, appid, regcode)){
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters null");
			return result;
		}
		//3.长度准确度判断
		if(regcode.length() != PL.REGCODE_LEN_BASE64 || appid.length() != PL.APPID_LEN_COMMON){
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters length error");
			return result;
		}
		//4.判断param格式是否正确
		//4.1base64判断
		if(!FuncUtil.isBase64Str(regcode)){
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters pattern error");
			return result;
		}
		//4.2idcard判断
		if(!FuncUtil.isIdCard(idnum)){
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
			if(!FuncUtil.isKeyIndexValid(Config.INDEX_RK_APPEIDCODE)){
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_APPEIDCODE error");
				return result;
			}
			if(!FuncUtil.isKeyIndexValid(Config.INDEX_EIDCODE_RANDOM_KEY_OFFSET)){
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property EIDCODE_RANDOM_KEY_OFFSET error");
				return result;
			}
		}
		//6.数据处理	
		//6.1.regcode
		byte[] regcodeBA = RegcodeUtil.getRegcodeBA(regcode);
		if(regcodeBA == null){
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameter regcode error");
			return result;
		}
		//6.2.跟据身份信息，生成32字节Eidcode
		idnum = idnum.toUpperCase();
		ExecResult hashResult = hash(name, idnum);
		if(!RC.SUCCESS.equals(hashResult.getResult())){
			result.setResult(hashResult.getResult());
			return result;
		}
		// The SM3 digest from hash is sent to the device as the eidcode32 field of the XU command.
		return genAppeidcode(appid.getBytes(), regcodeBA, hashResult.getOut());
	}
	
	private AppeidcodeGenerationByIdInfoResult genAppeidcode(byte[] appid,
			byte[] regcode, byte[] eidcode32) {
		AppeidcodeGenerationByIdInfoResult result = new AppeidcodeGenerationByIdInfoResult();

		XU cmd = new XU();
		cmd.setCryptoAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
		cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_APPEIDCODE));
		cmd.setAppid(appid);
		cmd.setEidcode32(eidcode32);
		cmd.setRegcode(regcode);
		
		CommonResult cr = device.execSocket(cmd.getCmdBytes(),cmd.getCmdName());

		// A device failure is returned as-is, with no appeidcode set.
		if(!RC.SUCCESS.equals(cr.getResult())){
			//生成失败
			Config.LOG.info("generate appeidcode fail");
			result.setResult(cr.getResult());
			return result;
		}
		result.setResult(RC.SUCCESS);
		//前缀 + 后缀
		byte[] rev = new StringBuilder(PREFIX).append(SUFFIX).toString().getBytes();
		String appeidcode = EidcodeUtil.getAppeidcode(cr.getData(),rev);
		result.setAppeidcode(appeidcode);
		return result;
	}
	
	/**
	 * Returns the digest in ExecResult.out on success; on a device failure or an encoding
	 * exception only the result code is set.
	 */
	private ExecResult hash(String name,String idnum){
		//调用设备生成随机数，运用国密sm3算法，生成32个字节哈希结果
		ExecResult result = new ExecResult();
		//1. 处理参数 - 
		//1.1. 索引
		int keyIndex = 0;
		if(FuncUtil.isTestSwitchOn()){
			keyIndex = Config.INDEX_RK_TEST;
		}else {
			/*
			 * 出生日期按两位一组求和，取模后加上偏移量得到索引值
			 */
			int birth = Integer.parseInt(idnum.substring(6,8)) +
					Integer.parseInt(idnum.substring(8,10)) +
					Integer.parseInt(idnum.substring(10,12)) +
					Integer.parseInt(idnum.substring(12,14));
			// birth modulo EIDCODE_RANDOM_KEYS_COUNT picks one of that many keys counted from the
			// offset index, and the -1 and +1 around the outer modulo wrap the result into 1 to
			// DEVICE_MAX_KEY_INDEX instead of 0 to max-1.
			keyIndex = (birth % Constant.EIDCODE_RANDOM_KEYS_COUNT + Config.INDEX_EIDCODE_RANDOM_KEY_OFFSET - 1) % Constant.DEVICE_MAX_KEY_INDEX + 1;
		}
		//1.2. 数据 ： 身份证号码加上盐值
		byte[] data = new StringBuilder(idnum).append(SALT).toString().getBytes();
		//2. 组装指令、执行
		XS cmd = new XS();
		cmd.setData(data);
		cmd.setKeyIndex(keyIndex);
		cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		CommonResult cr = device.execSocket(cmd.getCmdBytes(),cmd.getCmdName());
		if(!RC.SUCCESS.equals(cr.getResult())){
			//生成失败
			result.setResult(cr.getResult());
			Config.LOG.info("generate random error");
			return result;
		}
		//3. input随机数，执行哈希算法 
		byte[] random = cr.getData();
		byte[] nameBytes;
		byte[] idnumBytes;
		byte[] idTypeBytes;
		try {
			// The hash input is encoded as GBK, so the same name always yields the same bytes
			// whatever the platform charset.
			nameBytes = name.getBytes(Constant.CHARSET_GBK);
			idnumBytes = idnum.getBytes(Constant.CHARSET_GBK);
			idTypeBytes = ID_TYPE.getBytes(Constant.CHARSET_GBK);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// An unsupported GBK charset is reported as SDK_EXCEPTION instead of being rethrown.
			result.setResult(RC.SDK_EXCEPTION);
			Config.LOG.info("name get bytes exception");
			return result;
		}
		// The buffer is sized to exactly the four parts, so array() holds only their concatenation
		// with no trailing zero bytes.
		ByteBuffer bf = ByteBuffer.allocate(nameBytes.length + idnumBytes.length + idTypeBytes.length + random.length);
		bf.put(nameBytes);
		bf.put(idnumBytes);
		bf.put(idTypeBytes); //证件类型
		bf.put(random);
		// SM3 runs over name, ID number, ID type and device random in that order; changing the
		// order changes the digest and so the generated code.
		byte[] hash = SM3Strategy.createSign(bf.array());
		
		//返回
		result.setResult(RC.SUCCESS);
		result.setOut(hash);
		return result;
	}
}
