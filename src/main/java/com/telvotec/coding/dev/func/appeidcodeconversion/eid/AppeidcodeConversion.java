/*
 * Converts an app eid code encrypted for one application into one encrypted for another
 * application, by sending XI commands through the shared Device. doService checks the device, the
 * parameters and the configured key indexes. It then decodes both Base64 registration codes and
 * splits the source app eid code into its encrypted eidcode32 part and its token.
 * convertAppeidcodeByDevice decrypts each registration code and checks that its leading bytes
 * match the given appid. It uses the rest of each registration code as a diversification factor,
 * decrypting with the source factor and re-encrypting with the destination factor. Each failure
 * returns a result carrying only an RC code.
 */
package com.telvotec.coding.dev.func.appeidcodeconversion.eid;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.PL;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.CMDElements;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.func.appeidcodeconversion.eid.cmd.XI;
import com.telvotec.coding.dev.func.appeidcodeconversion.eid.pojo.AppeidcodeConversionParam;
import com.telvotec.coding.dev.func.appeidcodeconversion.eid.pojo.AppeidcodeConversionResult;
import com.telvotec.coding.dev.util.EidcodeUtil;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.RegcodeUtil;
import com.telvotec.coding.dev.util.pojo.AppeidcodeDecodeItem;
import com.telvotec.coding.dev.util.pojo.CommonResult;

/**
 * @description 密文身份认证编码转换
 *
 */
public class AppeidcodeConversion implements IDeviceService {
    /**
     * 加密机通讯 类
     */
    private Device device;
    /**
     * 密文身份认证编码转换 参数类
     */
    private AppeidcodeConversionParam param;

    public AppeidcodeConversion() {
        device = Device.getInstance();
    }

    public AppeidcodeConversion(AppeidcodeConversionParam param) {
        device = Device.getInstance();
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
     * 密文身份认证编码转换 接口
     *
     * @return 结果类对象
     */
    @Override
    public AppeidcodeConversionResult doService() {
        AppeidcodeConversionResult result = new AppeidcodeConversionResult();
        // The device is checked before the parameters, so a broken device reports PROPERTY_ERROR
        // even when param is also missing.
        if (device == null || !device.isDeviceOk()) {
            result.setResult(RC.PROPERTY_ERROR);
            return result;
        }
        if (param == null) {
            result.setResult(RC.PARAM_ERROR);
            Config.LOG.info("class AppeidcodeConversionParam null");
            return result;
        }
        String id = param.getId();
        String srcAppid = param.getSrcAppid();
        String srcXRegcode = param.getSrcXRegcode();
        String srcAppeidcode = param.getSrcAppeidcode();
        String destAppid = param.getDestAppid();
        String destXRegcode = param.getDestXRegcode();
        if (FuncUtil.isNull(id, srcAppid, srcXRegcode, srcAppeidcode, destAppid, destXRegcode)) {
            result.setResult(RC.PARAM_ERROR);
            Config.LOG.info("parameters null");
            return result;
        }
        // Every input must have exactly the length fixed in PL; the id is the only value whose
        // length is not checked.
        if (srcXRegcode.length() != PL.REGCODE_LEN_BASE64
                || destXRegcode.length() != PL.REGCODE_LEN_BASE64
                || srcAppid.length() != PL.APPID_LEN_COMMON
                || destAppid.length() != PL.APPID_LEN_COMMON
                || srcAppeidcode.length() != PL.APPEIDCODE_LEN_BASE64) {
            result.setResult(RC.PARAM_ERROR);
            Config.LOG.info("parameters length error");
            return result;
        }

        if (!FuncUtil.isBase64Str(srcXRegcode, destXRegcode, srcAppeidcode)) {
            result.setResult(RC.PARAM_ERROR);
            Config.LOG.info("regcode pattern error");
            return result;
        }

        // With the test switch on, only the RK_TEST index is validated. Otherwise both key indexes
        // that convertAppeidcodeByDevice later reads are validated.
        if (FuncUtil.isTestSwitchOn()) {
            if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)) {
                result.setResult(RC.PROPERTY_ERROR);
                Config.LOG.info("property RK_TEST error");
                return result;
            }
        } else {
            if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_XREGCODE)) {
                result.setResult(RC.PROPERTY_ERROR);
                Config.LOG.info("property RK_XREGCODE error");
                return result;
            }
            if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_APPEIDCODE)) {
                result.setResult(RC.PROPERTY_ERROR);
                Config.LOG.info("property RK_APPEIDCODE error");
                return result;
            }
        }

        byte[] srcXRegcodeBA = RegcodeUtil.getRegcodeBA(srcXRegcode);
        if (srcXRegcodeBA == null) {
            result.setResult(RC.PARAM_ERROR);
            Config.LOG.info("parameter srcXRegcode error");
            return result;
        }
        byte[] destXRegcodeBA = RegcodeUtil.getRegcodeBA(destXRegcode);
        if (destXRegcodeBA == null) {
            result.setResult(RC.PARAM_ERROR);
            Config.LOG.info("parameter destXRegcode error");
            return result;
        }

        // A null eidcode32ET or token marks a source code that cannot be decoded. The token is
        // passed on unchanged as rev and is reattached to the converted code.
        AppeidcodeDecodeItem item = EidcodeUtil.decodeAppeidcode(srcAppeidcode);
        byte[] eidcode32ET = item.getEidcode32ET();
        byte[] apptoken = item.getApptoken();
        if (eidcode32ET == null || apptoken == null) {
            Config.LOG.info("srcAppeidcode error");
            result.setResult(RC.PARAM_ERROR);
            return result;
        }
        return convertAppeidcodeByDevice(id, srcAppid, srcXRegcodeBA, eidcode32ET, apptoken, destAppid, destXRegcodeBA);
    }

    /**
     * 密文身份认证编码转换
     *
     * @param id 识别因子
     * @param srcAppid 源应用标识
     * @param srcXRegcode 源应用注册码
     * @param eidcode32ET 源应用ET编码
     * @param rev 认证值
     * @param destAppid 目的应用标识
     * @param destXRegcode 目的应用注册码
     * @return 结果类对象
     */
    private AppeidcodeConversionResult convertAppeidcodeByDevice(String id, String srcAppid, byte[] srcXRegcode,
                                                                 byte[] eidcode32ET, byte[] rev, String destAppid, byte[] destXRegcode) {
        AppeidcodeConversionResult result = new AppeidcodeConversionResult();
        // One command object serves both registration codes. After the first call only the data is
        // replaced, so the same id-derived factor and XREGCODE key apply to both.
        XI cmdXi = new XI();
        cmdXi.setCryptoAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
        cmdXi.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
        cmdXi.setCryptoTag(CMDElements.CRYPTO_TAG_DECRYPT);
        cmdXi.setData(srcXRegcode);
        // The factor length decides the diversification count in XI.setDiscFactor. For example, 16
        // bytes gives a count of 1.
        cmdXi.setDiscFactor(FuncUtil.sm3AndXor(id));
        cmdXi.setKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_XREGCODE));
        cmdXi.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
        cmdXi.setPaddingTag(CMDElements.PADDING_TAG_EID);
        CommonResult crXi = device.execSocket(cmdXi.getCmdBytes(), cmdXi.getCmdName());
        if (!RC.SUCCESS.equals(crXi.getResult())) {
            result.setResult(crXi.getResult());
            Config.LOG.info("decode srcXRegcode error");
            return result;
        }

        byte[] srcXRegcodeDA = crXi.getData();
        byte[] srcAppidInRegcode = new byte[PL.APPID_LEN_COMMON];
        // Decrypted registration data starts with the appid. Those leading bytes, decoded with the
        // platform default charset, must equal the caller's appid or the call fails with
        // VERIFY_ERROR.
        System.arraycopy(srcXRegcodeDA, 0, srcAppidInRegcode, 0, PL.APPID_LEN_COMMON);
        if (!srcAppid.equals(new String(srcAppidInRegcode))) {
            result.setResult(RC.VERIFY_ERROR);
            Config.LOG.info("verify srcAppid error");
            return result;
        }
        // Only the data changes, so the destination code is decrypted with exactly the settings
        // used for the source.
        cmdXi.setData(destXRegcode);
        crXi = device.execSocket(cmdXi.getCmdBytes(), cmdXi.getCmdName());
        if (!RC.SUCCESS.equals(crXi.getResult())) {
            result.setResult(crXi.getResult());
            Config.LOG.info("decode destXRegcode error");
            return result;
        }
        byte[] destXRegcodeDA = crXi.getData();
        byte[] destAppidInRegcode = new byte[PL.APPID_LEN_COMMON];
        System.arraycopy(destXRegcodeDA, 0, destAppidInRegcode, 0, PL.APPID_LEN_COMMON);
        if (!destAppid.equals(new String(destAppidInRegcode))) {
            result.setResult(RC.VERIFY_ERROR);
            Config.LOG.info("verify destAppid error");
            return result;
        }

        /*
         *  1. XI解密 获取eidcode32
         */
        byte[] srcAppcode = new byte[srcXRegcodeDA.length - PL.APPID_LEN_COMMON];
        // The bytes after the appid are the application's own code, used below as the
        // diversification factor for the eid key.
        System.arraycopy(srcXRegcodeDA, PL.APPID_LEN_COMMON, srcAppcode, 0, srcAppcode.length);

        byte[] destAppcode = new byte[destXRegcodeDA.length - PL.APPID_LEN_COMMON];
        System.arraycopy(destXRegcodeDA, PL.APPID_LEN_COMMON, destAppcode, 0, destAppcode.length);

        // No padding is used, so the device works on eidcode32ET as given, and the encrypt step
        // reverses the same settings with a different factor.
        XI cmd = new XI();
        cmd.setCryptoAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
        cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
        cmd.setCryptoTag(CMDElements.CRYPTO_TAG_DECRYPT);
        cmd.setData(eidcode32ET);
        cmd.setDiscFactor(srcAppcode);
        cmd.setKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_APPEIDCODE));
        cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
        // no padding
        cmd.setPaddingTag(CMDElements.PADDING_TAG_NO_PADDING);
        CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
        if (!RC.SUCCESS.equals(cr.getResult())) {
            result.setResult(cr.getResult());
            Config.LOG.info("decrypt srcAppeidcode error");
            return result;
        }
        byte[] eidcode32 = cr.getData();
        /*
         * 2. XI加密 eidcode32 生成目的应用ET编码
         */
        cmd.setCryptoTag(CMDElements.CRYPTO_TAG_ENCRYPT);
        cmd.setData(eidcode32);
        cmd.setDiscFactor(destAppcode);
        cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
        if (!RC.SUCCESS.equals(cr.getResult())) {
            result.setResult(cr.getResult());
            Config.LOG.info("generate destEidcode32et error");
            return result;
        }
        result.setResult(RC.SUCCESS);
        // The appeidcode field is set only on this success path. Every early return leaves it
        // unset.
        String appeidcode = EidcodeUtil.getAppeidcode(cr.getData(), rev);
        result.setAppeidcode(appeidcode);
        return result;
    }
}
