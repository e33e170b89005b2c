/*
 * Builds a derived eidcode from an existing Base64 eidcode plus version, level, sid and timestamp.
 * doService validates the device, the parameter object and the eidcode, picks a test or production
 * key index, decodes the eidcode, and packs a header byte and a four-byte sid. It checksums a
 * 49-byte block with CRC32 and sends a 48-byte payload to the device for SM4 ECB encryption
 * through genScodeByDevice. It then prefixes the returned bytes with the header and sid and
 * Base64-encodes them. Each failure it checks for returns early with only the result code set.
 */
package com.telvotec.coding.dev.func.derivedeidcodegeneration;

import com.telvotec.coding.dev.IDeviceService;
import com.telvotec.coding.dev.connection.Device;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.PL;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.constant.cmd.CMDElements;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgor;
import com.telvotec.coding.dev.constant.cmd.ECryptoAlgorMode;
import com.telvotec.coding.dev.constant.cmd.EKeyType;
import com.telvotec.coding.dev.func.derivedeidcodegeneration.cmd.XI;
import com.telvotec.coding.dev.func.derivedeidcodegeneration.pojo.DerivedeidcodeGenerationParam;
import com.telvotec.coding.dev.func.derivedeidcodegeneration.pojo.DerivedeidcodeGenerationResult;
import com.telvotec.coding.dev.util.Bytes;
import com.telvotec.coding.dev.util.EidcodeUtil;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.pojo.CommonResult;
import com.telvotec.coding.dev.util.pojo.EidcodeDecodeItem;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;

public class DerivedeidcodeGeneration implements IDeviceService {

    private Device device;
    private DerivedeidcodeGenerationParam param;

    public DerivedeidcodeGeneration() {
        device = Device.getInstance();
    }

    public DerivedeidcodeGeneration(DerivedeidcodeGenerationParam param) {
        device = Device.getInstance();
        this.param = param;
    }

    public Device getDevice() {
        return device;
    }

    public DerivedeidcodeGenerationParam getParam() {
        return param;
    }

    public void setParam(DerivedeidcodeGenerationParam param) {
        this.param = param;
    }

    @Override
    public DerivedeidcodeGenerationResult doService() {
        DerivedeidcodeGenerationResult result = new DerivedeidcodeGenerationResult();
        if (device == null || !device.isDeviceOk()) {
            result.setResult(RC.PROPERTY_ERROR);
            return result;
        }
        if (param == null) {
            result.setResult(RC.PARAM_ERROR);
            Config.LOG.info("class DerivedeidcodeGenerationParam null");
            return result;
        }
        //parse param
        int version = param.getVersion();
        int level = param.getLevel();
        long sidValue = param.getSid();
        String eidcode = param.getEidcode();
        long timestamp = param.getTimestamp();
        if (FuncUtil.isNull(eidcode)) {
            result.setResult(RC.PARAM_ERROR);
            Config.LOG.info("parameters null");
            return result;
        }
        if (eidcode.length() != PL.EIDCODE_LEN_BASE64) {
            result.setResult(RC.PARAM_ERROR);
            Config.LOG.info("parameters length error");
            return result;
        }
        if (!FuncUtil.isEidcode(eidcode)) {
            result.setResult(RC.PARAM_ERROR);
            Config.LOG.info("parameters pattern error");
            return result;
        }
        int keyIndex = 0;
        //get key index
        if (FuncUtil.isTestSwitchOn()) {
            // With the test switch on, the test key index is used and must pass isKeyIndexValid;
            // otherwise the derived-eidcode key index is required.
            if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_TEST)) {
                result.setResult(RC.PROPERTY_ERROR);
                Config.LOG.info("property RK_TEST error");
                return result;
            } else {
                keyIndex = Config.INDEX_RK_TEST;
            }
        } else {
            if (!FuncUtil.isKeyIndexValid(Config.INDEX_RK_DERIVEDEIDCODE)) {
                result.setResult(RC.PROPERTY_ERROR);
                Config.LOG.info("property RK_DERIVEDEIDCODE error");
                return result;
            } else {
                keyIndex = Config.INDEX_RK_DERIVEDEIDCODE;
            }
        }
        // The decoded item supplies eidcode32 and the apptoken, which is used below as the rev
        // field; a null in either is reported as PARAM_ERROR.
        EidcodeDecodeItem item = EidcodeUtil.decodeEidcode(eidcode);
        byte[] eidcode32 = item.getEidcode32();
        byte[] rev = item.getApptoken();
        if (eidcode32 == null || rev == null) {
            result.setResult(RC.PARAM_ERROR);
            Config.LOG.info("parameter eidcode error");
            return result;
        }
        byte vtmp = (byte) version;
        byte ltmp = (byte) level;
        // Version fills the high nibble and level the low nibble, so version 1 with level 2 gives
        // 0x12; any higher bits of either are dropped.
        byte vs = (byte) ((vtmp << 4) & 0xf0 | ltmp & 0x0f);
        byte[] sid = new byte[4];
        // Writes the low 32 bits of sidValue big-endian, shifting eight bits before each earlier
        // byte, so 0x0102030405 yields 02 03 04 05.
        for (int i = sid.length - 1; i >= 0; i--) {
            if (i == sid.length - 1) {
                sid[i] = (byte) (sidValue & 0xff);
            } else {
                sidValue = sidValue >> 8;
                sid[i] = (byte) (sidValue & 0xff);
            }
        }
        //hash prepare
        ByteBuffer text = ByteBuffer.allocate(49);
        text.put(vs);
        text.put(sid);
        text.put(eidcode32);
        text.put(rev);
        text.putLong(timestamp);
        //generate crc32 code
        CRC32 crc32 = new CRC32();
        crc32.update(text.array());
        text = ByteBuffer.allocate(8);
        // getValue fits in 32 bits, so the upper four bytes of this long are zero; keeping hex
        // characters 8 onward keeps the low four bytes, so CRC 0x1A2B3C4D becomes bytes 1A 2B 3C
        // 4D.
        text.putLong(crc32.getValue());
        byte[] crc32Code = Bytes.hexStr2ByteArr(Bytes.bytesToHexStr(text.array()).substring(8));
        //generate ct
        byte[] ct = FuncUtil.sm3AndXor(sid);
        //generate data and generate derivedeidcode by device
        text = ByteBuffer.allocate(48);
        text.put(eidcode32);
        text.put(rev);
        text.putLong(timestamp);
        text.put(crc32Code);
        byte[] data = text.array();
        Object obj = genScodeByDevice(data, ct, keyIndex);
        // A String is the device's failing result code and is passed on unchanged; otherwise the
        // object holds the returned bytes.
        if (obj instanceof String) {
            result.setResult((String) obj);
            return result;
        } else {
            // 53 bytes = vs + sid + 48 returned bytes; a reply of another length either overflows
            // the buffer or leaves zero bytes before Base64 encoding.
            text = ByteBuffer.allocate(53);
            text.put(vs);
            text.put(sid);
            text.put((byte[]) obj);
            result.setResult(RC.SUCCESS);
            result.setDerivedeidcode(Bytes.bytes2Base64Str(text.array()));
            return result;
        }
    }

    /**
     * Returns either the failing result code as a String or the device's output bytes, so the
     * caller must test the type before casting.
     */
    private Object genScodeByDevice(byte[] data, byte[] discFactor, int keyIndex) {
        XI cmd = new XI();
        cmd.setCryptoAlgor(ECryptoAlgor.CRYPTO_SM4.getIndex());
        cmd.setCryptoAlgorMode(ECryptoAlgorMode.ECB.getIndex());
        cmd.setCryptoTag(CMDElements.CRYPTO_TAG_ENCRYPT);
        cmd.setData(data);
        cmd.setDiscFactor(discFactor);
        cmd.setKeyIndex(keyIndex);
        cmd.setKeyType(EKeyType.KEY_TYPE_ZMK.getIndex());
        cmd.setPaddingTag(CMDElements.PADDING_TAG_NO_PADDING);
        CommonResult cr = device.execSocket(cmd.getCmdBytes(), cmd.getCmdName());
        if (!RC.SUCCESS.equals(cr.getResult())) {
            return cr.getResult();
        } else {
            return cr.getData();
        }
    }
}
