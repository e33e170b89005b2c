/*
 * Decrypts a caller's ciphertext on the device for a SensitiveDataDecryptionParam. doService
 * checks the shared Device singleton and the param, picks a protection key index from
 * configuration, then builds two byte factors: one from id and keyFactor, one from encryptFactor.
 * It passes them to protectByDevice, which fills an XL command, sends it through device.execSocket
 * and copies the returned bytes into the result. With the no-argument constructor, setParam must
 * be called before doService.
 */
package com.telvotec.coding.dev.func.sensitivedatadecryption;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.EDeviceEncryptType;
import com.telvotec.coding.dev.constant.PL;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.CMDElements;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.func.sensitivedatadecryption.cmd.XL;
import com.telvotec.coding.dev.func.sensitivedatadecryption.pojo.SensitiveDataDecryptionParam;
import com.telvotec.coding.dev.func.sensitivedatadecryption.pojo.SensitiveDataDecryptionResult;
import com.telvotec.coding.dev.util.Bytes;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.pojo.CommonResult;

/**
 * 加密机相关功能：旁路解密.
 * 
 *
 */
public class SensitiveDataDecryption implements IDeviceService {

	/**
	 * Fetched once when the object is built; doService answers PROPERTY_ERROR when it is null or
	 * reports not ok.
	 */
	private Device device = Device.getInstance();
	/**
	 * Stays null until set by the constructor or setParam, which makes doService return
	 * PARAM_ERROR.
	 */
	private SensitiveDataDecryptionParam param;

	public SensitiveDataDecryption() {
		super();
	}

	public SensitiveDataDecryption(SensitiveDataDecryptionParam param) {
		super();
		this.param = param;
	}

	public Device getDevice() {
		return device;
	}

	public SensitiveDataDecryptionParam getParam() {
		return param;
	}

	public void setParam(SensitiveDataDecryptionParam param) {
		this.param = param;
	}

	@Override
	public SensitiveDataDecryptionResult doService() {
		SensitiveDataDecryptionResult result = new SensitiveDataDecryptionResult();
		
		// The device is checked before the param, so a bad device yields PROPERTY_ERROR even when
		// param is also null.
		if(device == null || (! device.isDeviceOk())){
			result.setResult(RC.PROPERTY_ERROR);
			return result;
		}
		
		if(param == null){
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("class SensitiveDataDecryptionParam null");
			return result;
		}

		String id = param.getId();
		String keyFactor = param.getKeyFactor();
		String encryptFactor = param.getEncryptFactor();
		byte[] cipher = param.getCipher();
		EDeviceEncryptType encryptType = param.getEncryptType();

		// The null checks run first, so the later length() and hex checks never see a null string.
		// Key factor and encrypt factor must then have exactly PL.KEY_FACTOR_LEN_HEX and
		// PL.ENCRYPT_FACTOR_LEN_HEX characters and pass isHexStr.
		if ( FuncUtil.isNull(id,keyFactor,encryptFactor) || FuncUtil.isNull(cipher) || encryptType == null) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters null");
			return result;
		}
		else if ( ! (keyFactor.length() == PL.KEY_FACTOR_LEN_HEX && encryptFactor.length() == PL.ENCRYPT_FACTOR_LEN_HEX) ) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters length error");
			return result;
		}
		else if ( ! FuncUtil.isHexStr(keyFactor, encryptFactor) ) {
			result.setResult(RC.PARAM_ERROR);
			Config.LOG.info("parameters pattern error");
			return result;
		}

		// The test switch picks INDEX_RK_TEST, otherwise INDEX_RK_COMMUNICATION_KEY. Each branch
		// either assigns an index that passed isKeyIndexValid or returns PROPERTY_ERROR, so the
		// initial 0 is never sent.
		int protectKeyIndex = 0;
		if( FuncUtil.isTestSwitchOn()){
			if(! FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)){
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_TEST error");
				return result;
			}

			protectKeyIndex = Config.INDEX_RK_TEST;
		}
		else{
			if(! FuncUtil.isKeyIndexValid(Config.INDEX_RK_COMMUNICATION_KEY)){
				result.setResult(RC.PROPERTY_ERROR);
				Config.LOG.info("property RK_COMMUNICATION_KEY error");
				return result;
			}
			
			protectKeyIndex = Config.INDEX_RK_COMMUNICATION_KEY;
		}

		byte[] bt = FuncUtil.sm3AndXor(id);
		byte[] keyFactorBytes = Bytes.hexStr2ByteArr(keyFactor);

		// discFactor is bt followed by keyFactorBytes. For example, with 16 bytes in bt and 16 in
		// keyFactorBytes, it is 32 bytes long and the key factor starts at offset 16.
		byte[] discFactor = new byte[bt.length + keyFactorBytes.length];
		System.arraycopy(bt, 0, discFactor, 0, bt.length);
		System.arraycopy(keyFactorBytes, 0, discFactor, bt.length, keyFactorBytes.length);
		
		// The encrypt factor's bytes pass through reverseAndMerge and are sent as the command's
		// factor.
		byte[] factor = FuncUtil.reverseAndMerge(Bytes.hexStr2ByteArr(encryptFactor));//混合因子
		return protectByDevice(protectKeyIndex,cipher,factor,discFactor,encryptType);
	}

	/**
	 * Does no validation of its own; encryptType must be non-null, because its algorithm and
	 * padding are read directly.
	 */
	public SensitiveDataDecryptionResult protectByDevice(int protectKeyIndex, byte[] data, byte[] factor,
			byte[] discFactor, EDeviceEncryptType encryptType) {
		SensitiveDataDecryptionResult result = new SensitiveDataDecryptionResult();

		//组装命令
		XL cmd = new XL();
		// The algorithm and padding come from encryptType, and the mode is always ECB. Both the
		// disc factor and the factor use SM4, and the ZMK key type selects protectKeyIndex.
		cmd.setCryptoAlgor(encryptType.getCryptAlgor());
		cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
		cmd.setCryptoTag(CMDElements.CRYPTO_TAG_DECRYPT);
		cmd.setData(data);
		cmd.setDiscAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
		cmd.setDiscFactor(discFactor);
		cmd.setKeyIndex(protectKeyIndex);
		cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
		cmd.setFactorAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
		cmd.setFactor(factor);
		cmd.setPaddingTag(encryptType.getPaddingType());

        // Any code other than RC.SUCCESS is passed through unchanged, and data is left unset.
        CommonResult cr = device.execSocket(cmd.getCmdBytes(),cmd.getCmdName());
        if(!RC.SUCCESS.equals(cr.getResult())){
        	result.setResult(cr.getResult());
        	return result;
        }
        
        result.setResult(RC.SUCCESS);
        // The device's output bytes are returned in data.
        result.setData(cr.getData());
		return result;
	}

}
