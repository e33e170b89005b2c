/*
 * Builds a derived eidcode from a holder's name and ID number instead of an existing eidcode.
 * doService validates the device, the parameters and the key indexes that the current test-switch
 * mode needs. hash then asks the device for a random value under a key index derived from
 * ID-number digits, and SM3-hashes the GBK name, ID number, ID type and that random value.
 * genDerivedeidcode builds the same header, CRC32 and 48-byte payload as the eidcode-based path,
 * has the device SM4-encrypt the payload, and Base64-encodes the header, sid and ciphertext. Each
 * checked failure returns a result with only its code set.
 */
package com.telvotec.coding.dev.func.derivedeidcodegenerationbyidinfo;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.Constant;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.CMDElements;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.func.derivedeidcodegenerationbyidinfo.cmd.XI;
import com.telvotec.coding.dev.func.derivedeidcodegenerationbyidinfo.cmd.XS;
import com.telvotec.coding.dev.func.derivedeidcodegenerationbyidinfo.pojo.DerivedeidcodeGenerationByIdInfoParam;
import com.telvotec.coding.dev.func.derivedeidcodegenerationbyidinfo.pojo.DerivedeidcodeGenerationByIdInfoResult;
import com.telvotec.coding.dev.util.Bytes;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.algorithm.SM3Strategy;
import com.telvotec.coding.dev.util.pojo.CommonResult;
import com.telvotec.coding.dev.util.pojo.ExecResult;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

public class DerivedeidcodeGenerationByIdInfo implements IDeviceService {
    /**
     * ID_TYPE is added to the SM3 input, and SALT is appended to the ID number sent with the XS
     * request.
     */
    private static String ID_TYPE = "01";
    private static String SALT = "01";
    private static String revHead = "1";
    private static String revTail = "000";
    private Device device;
    private DerivedeidcodeGenerationByIdInfoParam param;

    public DerivedeidcodeGenerationByIdInfo() {
        device = Device.getInstance();
    }

    public DerivedeidcodeGenerationByIdInfo(DerivedeidcodeGenerationByIdInfoParam param) {
        device = Device.getInstance();
        this.param = param;
    }

    public Device getDevice() {
        return device;
    }

    public DerivedeidcodeGenerationByIdInfoParam getParam() {
        return param;
    }

    public void setParam(DerivedeidcodeGenerationByIdInfoParam param) {
        this.param = param;
    }

    @Override
    public DerivedeidcodeGenerationByIdInfoResult doService() {
        DerivedeidcodeGenerationByIdInfoResult result = new DerivedeidcodeGenerationByIdInfoResult();
        //check device
        if (device == null || !device.isDeviceOk()) {
            result.setResult(RC.PROPERTY_ERROR);
            return result;
        }
        //check param
        if (param == null) {
            result.setResult(RC.PARAM_ERROR);
            Config.LOG.info("class DerivedeidcodeGenerationByIdInfoParam null");
            return result;
        }
        //parse idcard info
        String name = param.getName();
        String idnum = param.getIdnum();
        if (FuncUtil.isNull(name, idnum)) {
            result.setResult(RC.PARAM_ERROR);
            Config.LOG.info("parameters null");
            return result;
        }
        if (!FuncUtil.isIdCard(idnum)) {
            result.setResult(RC.PARAM_ERROR);
            Config.LOG.info("parameters pattern error");
            return result;
        }
        //check test switch
        if (FuncUtil.isTestSwitchOn()) {
            if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)) {
                result.setResult(RC.PROPERTY_ERROR);
                Config.LOG.info("property RK_TEST error");
                return result;
            }
        } else {
            if (!FuncUtil.isKeyIndexValid(Config.INDEX_EIDCODE_RANDOM_KEY_OFFSET)) {
                result.setResult(RC.PROPERTY_ERROR);
                Config.LOG.info("property EIDCODE_RANDOM_KEY_OFFSET error");
                return result;
            }
            if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_DERIVEDEIDCODE)) {
                result.setResult(RC.PROPERTY_ERROR);
                Config.LOG.info("property RK_DERIVEDEIDCODE error");
                return result;
            }
        }
        //hash id info
        idnum = idnum.toUpperCase();
        ExecResult hashResult = hash(name, idnum);
        if (!RC.SUCCESS.equals(hashResult.getResult())) {
            result.setResult(hashResult.getResult());
            return result;
        }
        //generate derivedeidcode
        return genDerivedeidcode(hashResult.getOut(), param.getVersion(), param.getLevel(), param.getSid(), param.getTimestamp());
    }

    private ExecResult hash(String name, String idnum) {
        ExecResult result = new ExecResult();
        int keyIndex = 0;
        //generate random
        if (FuncUtil.isTestSwitchOn()) {
            keyIndex = Config.INDEX_RK_TEST;
        } else {
            // Sums four two-digit groups from positions 6 to 13, so the digits 19900512 there give
            // 19 + 90 + 5 + 12 = 126.
            int birth = Integer.parseInt(idnum.substring(6, 8)) + Integer.parseInt(idnum.substring(8, 10)) + Integer.parseInt(idnum.substring(10, 12)) + Integer.parseInt(idnum.substring(12, 14));
            // Picks one of EIDCODE_RANDOM_KEYS_COUNT consecutive indexes starting at the
            // configured offset, wrapping past DEVICE_MAX_KEY_INDEX back to 1, so for a
            // nonnegative sum the result stays within 1..DEVICE_MAX_KEY_INDEX.
            keyIndex = (birth % Constant.EIDCODE_RANDOM_KEYS_COUNT + Config.INDEX_EIDCODE_RANDOM_KEY_OFFSET - 1) % Constant.DEVICE_MAX_KEY_INDEX + 1;
        }
        byte[] data = (idnum + SALT).getBytes();
        XS cmd = new XS();
        cmd.setData(data);
        cmd.setKeyIndex(keyIndex);
        cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
        // The XS reply supplies the random value used below; a failing code is returned through
        // ExecResult and stops the flow.
        CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
        if (!RC.SUCCESS.equals(cr.getResult())) {
            result.setResult(cr.getResult());
            Config.LOG.info("generate random error");
            return result;
        }
        byte[] random = cr.getData();
        //hash
        byte[] nameBytes, idnumBytes, idTypeBytes;
        try {
            // The name and ID number are encoded as GBK; an UnsupportedEncodingException is mapped
            // to SDK_EXCEPTION.
            nameBytes = name.getBytes(Constant.CHARSET_GBK);
            idnumBytes = idnum.getBytes(Constant.CHARSET_GBK);
            idTypeBytes = ID_TYPE.getBytes(Constant.CHARSET_GBK);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result.setResult(RC.SDK_EXCEPTION);
            Config.LOG.info("name get bytes exception");
            return result;
        }
        // The buffer is sized exactly to the four parts, so the order name, ID number, ID type,
        // random fixes the hash input.
        ByteBuffer bf = ByteBuffer.allocate(nameBytes.length + idnumBytes.length + idTypeBytes.length + random.length);
        bf.put(nameBytes);
        bf.put(idnumBytes);
        bf.put(idTypeBytes);
        bf.put(random);
        byte[] hash = SM3Strategy.createSign(bf.array());
        result.setResult(RC.SUCCESS);
        result.setOut(hash);
        return result;
    }

    /**
     * Makes one device call, the XI request, so its only failure path is that call's result code.
     */
    private DerivedeidcodeGenerationByIdInfoResult genDerivedeidcode(byte[] hash, int version, int level, long sid, long timestamp) {
        DerivedeidcodeGenerationByIdInfoResult result = new DerivedeidcodeGenerationByIdInfoResult();
        // rev is the four ASCII bytes of revHead + revTail and takes the place the eidcode-based
        // path gives to the apptoken.
        byte[] rev = (revHead + revTail).getBytes();
        //version: 4 bits, level: 4 bits
        byte vtmp = (byte)version;
        byte ltmp = (byte)level;
        byte vs = (byte)((vtmp<<4)&0xf0 | ltmp&0x0f);
        // Uses the same big-endian packing of the low 32 bits; the sid parameter is shifted in
        // place, so after the loop it no longer holds the caller's value.
        byte[] tmpSid = new byte[4];
        for (int i = tmpSid.length-1; i >= 0; i--){
            if (i == tmpSid.length-1){
                tmpSid[i] = (byte)(sid & 0xff);
            }else{
                sid = sid >> 8;
                tmpSid[i] = (byte)(sid & 0xff);
            }
        }
        // vs(1byte) + sid(4byte) + hash(32byte) + rev(4byte) + timestamp(8byte) = 49byte
        ByteBuffer text = ByteBuffer.allocate(49);
        text.put(vs);
        text.put(tmpSid);
        text.put(hash);
        text.put(rev);
        text.putLong(timestamp);
        // crc32 calculate
        CRC32 crc32 = new CRC32();
        crc32.update(text.array());
        // Keeps the low four bytes of the zero-extended CRC, so 0x0000000089ABCDEF becomes 89 AB
        // CD EF.
        text = ByteBuffer.allocate(8);
        text.putLong(crc32.getValue());
        byte[] crc32Code = Bytes.hexStr2ByteArr(Bytes.bytesToHexStr(text.array()).substring(8));
        //data
        // data = hash(32byte) + rev(4byte) + timestamp(8byte) + crc32(4byte) = 48byte
        text = ByteBuffer.allocate(48);
        text.put(hash);
        text.put(rev);
        text.putLong(timestamp);
        text.put(crc32Code);
        byte[] data = text.array();
        // The SM3-derived value of the sid is sent as the disc factor; XI sets its iteration count
        // to the factor's length divided by 16.
        byte[] factor = FuncUtil.sm3AndXor(tmpSid);
        //generate derivedeidcode
        XI cmd = new XI();
        cmd.setCryptoAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
        cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
        cmd.setCryptoTag(CMDElements.CRYPTO_TAG_ENCRYPT);
        cmd.setData(data);
        cmd.setDiscFactor(factor);
        // This key index comes from INDEX_RK_DERIVEDEIDCODE through FuncUtil.getKeyIndex
        // regardless of the test switch, whereas hash used the test key when the switch was on.
        cmd.setKeyIndex(FuncUtil.getKeyIndex(Config.INDEX_RK_DERIVEDEIDCODE));
        cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
        cmd.setPaddingTag(CMDElements.PADDING_TAG_NO_PADDING);
        CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
        if (!RC.SUCCESS.equals(cr.getResult())) {
            result.setResult(cr.getResult());
            Config.LOG.info("generate derivedeidcode error");
            return result;
        }
        result.setResult(RC.SUCCESS);
        //derivedeidcode
        text = ByteBuffer.allocate(53);
        text.put(vs);
        text.put(tmpSid);
        text.put(cr.getData());
        result.setDerivedeidcode(Bytes.bytes2Base64Str(text.array()));
        return result;
    }
}
