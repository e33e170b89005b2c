/*
 * Validates a device response frame and records the outcome in a CommonResult. The frame is read
 * in this order: a fixed header matched against CMD.sample, a two-character response command code,
 * a two-digit error code, and then, optionally, a four-digit decimal length with its data followed
 * by a second length with its data2. Both methods move one index forward through these fields. The
 * first failed check sets RC.EQUIP_EXCEPTION, or the device error mapped from the error code, logs
 * the fragment it could not accept, and returns. Data is attached and RC.SUCCESS set only when
 * every check passes. parseHexOutput differs only in doubling each declared length before slicing.
 */
package com.telvotec.coding.dev.util;

import com.telvotec.coding.dev.connection.CMD;
import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.EDeviceRC;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.util.pojo.CommonResult;

import java.util.regex.Pattern;

public class CommonResultUtil {

    /**
     * 解析协议，并输入到CommonResult对象。协议格式为：报文头+命令码+错误码+数据。
     * @param out
     * @param cmd
     * @return pr
     */
    public static CommonResult parseOutput(final byte[] out, final String cmd) {
        // The same object is returned on every path; early returns carry only a result code, with
        // no data.
        CommonResult pr = new CommonResult();
        int len = out.length;
        int index = 0;
        // 检查协议头
        if (len < Config.MSG_HEAD_LEN) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            Config.LOG.info("Message header of device response is incompelete. Message header: (HEX)" + Bytes.bytesToHexStr(out));
            return pr;
        }
        // The length check above ensures that out has MSG_HEAD_LEN bytes to compare, one by one,
        // against CMD.sample.
        for (int i = 0; i < Config.MSG_HEAD_LEN; i++) {
            if (CMD.sample[i] != out[i]) {
                pr.setResult(RC.EQUIP_EXCEPTION);
                byte[] tmp = new byte[Config.MSG_HEAD_LEN];
                System.arraycopy(out, 0, tmp, 0, Config.MSG_HEAD_LEN);
                Config.LOG.info("Message head of device response is incorrect. Message header: (HEX)" + Bytes.bytesToHexStr(tmp));
                return pr;
            }
        }
        // 检查命令码
        index = Config.MSG_HEAD_LEN;
        // The command code needs two bytes after the header; here only 0 or 1 are present, and
        // those are what tmp logs.
        if (len < index + 2) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            byte[] tmp = new byte[len-Config.MSG_HEAD_LEN];
            System.arraycopy(out, Config.MSG_HEAD_LEN, tmp, 0, tmp.length);
            Config.LOG.info("Command code of device response is incompelete. Command code: (HEX)" + Bytes.bytesToHexStr(tmp));
            return pr;
        }
        // Each byte is cast straight to a char, so the code is compared as single-byte characters
        // against the response name that CMD derives from the request command.
        String resCmdName = new StringBuilder().append((char) out[index]).append((char) out[index + 1]).toString();
        if (!CMD.getResCmdName(cmd).equals(resCmdName)) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            Config.LOG.info("Command code of device response " + resCmdName + " is incorrect, it's expected " + CMD.getResCmdName(cmd));
            return pr;
        }
        // 检查错误码
        index += 2;
        if (len < index + 2) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            
            // tmp holds the 0 or 1 bytes of the partial error code that follow the header and
            // command code.
            byte[] tmp = new byte[len-Config.MSG_HEAD_LEN-2];
            System.arraycopy(out, Config.MSG_HEAD_LEN+2, tmp, 0, tmp.length);
            Config.LOG.info("Error code of device response is incompelete. Error code: (HEX)" + Bytes.bytesToHexStr(tmp));
            return pr;
        }
        String errorcode = new StringBuilder().append((char) out[index]).append((char) out[index + 1]).toString();
        // The error code must be two ASCII digits, so a code such as "0A" is reported as an
        // equipment exception rather than mapped to a device error.
        if (!Pattern.matches("^\\d{2}$", errorcode)) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            Config.LOG.info("Error code of device response is not 2N. Error code: " + errorcode);
            return pr;
        }
        // A nonzero code such as "05" is mapped through EDeviceRC.getRcByIndex, and no data that
        // follows it is read.
        if (!"00".equals(errorcode)) {
            pr.setResult(EDeviceRC.getRcByIndex(errorcode));
            Config.LOG.info("Error code of device response is " + errorcode);
            return pr;
        }
        // 检查响应数据段长度
        index += 2;
        // A frame ending right after "00" counts as success, with data and data2 left unset.
        if (len == index) {
            pr.setResult(RC.SUCCESS);
            return pr;
        }
        // Between one and three bytes of the length field are present, which is too few to parse.
        if (len < index + 4) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            byte[] tmp = new byte[len-index];
            System.arraycopy(out, index, tmp, 0, tmp.length);
            Config.LOG.info("The length of device response data is incomplete. Length: (HEX)" + Bytes.bytesToHexStr(tmp));
            return pr;
        }
        String strLenData = new StringBuilder().append((char) out[index]).append((char) out[index + 1]).append((char) out[index + 2])
                .append((char) out[index + 3]).toString();
        // The length is exactly four decimal digits, so data runs from 0 to 9999 bytes; "0012"
        // parses to 12.
        if (!Pattern.matches("^[\\d]{4}$", strLenData)) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            Config.LOG.info("The length of device response data is not 4N. Length: " + strLenData);
            return pr;
        }
        int lenData = Integer.parseInt(strLenData, 10);
        if (lenData < 0) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            Config.LOG.info("The length of device response data is less than 0. Length: " + lenData);
            return pr;
        }
        // 检查response数据
        index += 4;
        // The index now sits at MSG_HEAD_LEN+8 (header, two command bytes, two error bytes, four
        // length bytes), so a length of 12 needs at least MSG_HEAD_LEN+20 bytes in total.
        if (len < index + lenData) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            byte[] tmp = new byte[len-index];
            System.arraycopy(out, index, tmp, 0, tmp.length);
            Config.LOG.info("Device response data is incomplete. Data: (HEX)" + Bytes.bytesToHexStr(tmp));
            return pr;
        }
        // The copy takes bytes [index, index+lenData), and a length of zero yields an empty array.
        byte[] data = Bytes.subByteArr(out, index, index+lenData);
        // 检查response数据2
        if (len > index + lenData) {
            index += lenData;
            if (len < index + 4) {
                pr.setResult(RC.EQUIP_EXCEPTION);
                byte[] tmp = new byte[len-index];
                System.arraycopy(out, index, tmp, 0, tmp.length);
                Config.LOG.info("The length of device response data2 is incomplete. Length: (HEX)" + Bytes.bytesToHexStr(tmp));
                return pr;
            }
            strLenData = new StringBuilder().append((char) out[index]).append((char) out[index + 1]).append((char) out[index + 2])
                    .append((char) out[index + 3]).toString();
            if (!Pattern.matches("^[\\d]{4}$", strLenData)) {
                pr.setResult(RC.EQUIP_EXCEPTION);
                Config.LOG.info("The length of device response data2 is not 4N. Length: " + strLenData);
                return pr;
            }
            lenData = Integer.parseInt(strLenData, 10);
            if (lenData < 0) {
                pr.setResult(RC.EQUIP_EXCEPTION);
                Config.LOG.info("The length of device response data2 is less than 0. Length: " + lenData);
                return pr;
            }
            index += 4;
            if (len < index + lenData) {
                pr.setResult(RC.EQUIP_EXCEPTION);
                byte[] tmp = new byte[len-index];
                System.arraycopy(out, index, tmp, 0, tmp.length);
                Config.LOG.info("Device response data2 is incomplete. Data: (HEX)" + Bytes.bytesToHexStr(tmp));
                return pr;
            }
            byte[] data2 = Bytes.subByteArr(out, index, index+lenData);
            pr.setData2(data2);
        }
        // data is attached only here, so a failure while parsing data2 leaves both fields unset.
        pr.setData(data);
        pr.setResult(RC.SUCCESS);
        return pr;
    }
    
    /**
     * Runs the same checks as parseOutput, in the same order, with the same logging; each declared
     * length is doubled before slicing.
     */
    public static CommonResult parseHexOutput(final byte[] out, final String cmd) {
        CommonResult pr = new CommonResult();
        int len = out.length;
        int index = 0;
        // 检查协议头
        if (len < Config.MSG_HEAD_LEN) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            Config.LOG.info("Message header of device response is incompelete. Message header: (HEX)" + Bytes.bytesToHexStr(out));
            return pr;
        }
        for (int i = 0; i < Config.MSG_HEAD_LEN; i++) {
            // The header comparison also relies on the earlier length check to keep out[i] inside
            // the array.
            if (CMD.sample[i] != out[i]) {
                pr.setResult(RC.EQUIP_EXCEPTION);
                byte[] tmp = new byte[Config.MSG_HEAD_LEN];
                System.arraycopy(out, 0, tmp, 0, Config.MSG_HEAD_LEN);
                Config.LOG.info("Message head of device response is incorrect. Message header: (HEX)" + Bytes.bytesToHexStr(tmp));
                return pr;
            }
        }
        // 检查命令码
        index = Config.MSG_HEAD_LEN;
        if (len < index + 2) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            byte[] tmp = new byte[len-Config.MSG_HEAD_LEN];
            System.arraycopy(out, Config.MSG_HEAD_LEN, tmp, 0, tmp.length);
            Config.LOG.info("Command code of device response is incompelete. Command code: (HEX)" + Bytes.bytesToHexStr(tmp));
            return pr;
        }
        String resCmdName = new StringBuilder().append((char) out[index]).append((char) out[index + 1]).toString();
        if (!CMD.getResCmdName(cmd).equals(resCmdName)) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            Config.LOG.info("Command code of device response " + resCmdName + " is incorrect, it's expected " + CMD.getResCmdName(cmd));
            return pr;
        }
        // 检查错误码
        index += 2;
        if (len < index + 2) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            
            byte[] tmp = new byte[len-Config.MSG_HEAD_LEN-2];
            System.arraycopy(out, Config.MSG_HEAD_LEN+2, tmp, 0, tmp.length);
            Config.LOG.info("Error code of device response is incompelete. Error code: (HEX)" + Bytes.bytesToHexStr(tmp));
            return pr;
        }
        String errorcode = new StringBuilder().append((char) out[index]).append((char) out[index + 1]).toString();
        if (!Pattern.matches("^\\d{2}$", errorcode)) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            Config.LOG.info("Error code of device response is not 2N. Error code: " + errorcode);
            return pr;
        }
        if (!"00".equals(errorcode)) {
            pr.setResult(EDeviceRC.getRcByIndex(errorcode));
            Config.LOG.info("Error code of device response is " + errorcode);
            return pr;
        }
        // 检查响应数据段长度
        index += 2;
        // As in parseOutput, a frame that ends after the "00" error code succeeds with no data.
        if (len == index) {
            pr.setResult(RC.SUCCESS);
            return pr;
        }
        if (len < index + 4) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            byte[] tmp = new byte[len-index];
            System.arraycopy(out, index, tmp, 0, tmp.length);
            Config.LOG.info("The length of device response data is incomplete. Length: (HEX)" + Bytes.bytesToHexStr(tmp));
            return pr;
        }
        String strLenData = new StringBuilder().append((char) out[index]).append((char) out[index + 1]).append((char) out[index + 2])
                .append((char) out[index + 3]).toString();
        if (!Pattern.matches("^[\\d]{4}$", strLenData)) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            Config.LOG.info("The length of device response data is not 4N. Length: " + strLenData);
            return pr;
        }
        int lenData = Integer.parseInt(strLenData, 10);
        if (lenData < 0) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            Config.LOG.info("The length of device response data is less than 0. Length: " + lenData);
            return pr;
        }
        // Doubling happens after the digit check, so "0003" makes the method take 6 bytes of data,
        // and the bounds check below uses the doubled count.
        lenData *= 2;
        // 检查response数据
        index += 4;
        if (len < index + lenData) {
            pr.setResult(RC.EQUIP_EXCEPTION);
            byte[] tmp = new byte[len-index];
            System.arraycopy(out, index, tmp, 0, tmp.length);
            Config.LOG.info("Device response data is incomplete. Data: (HEX)" + Bytes.bytesToHexStr(tmp));
            return pr;
        }
        byte[] data = Bytes.subByteArr(out, index, index+lenData);
        // 检查response数据2
        if (len > index + lenData) {
            index += lenData;
            if (len < index + 4) {
                pr.setResult(RC.EQUIP_EXCEPTION);
                byte[] tmp = new byte[len-index];
                System.arraycopy(out, index, tmp, 0, tmp.length);
                Config.LOG.info("The length of device response data2 is incomplete. Length: (HEX)" + Bytes.bytesToHexStr(tmp));
                return pr;
            }
            strLenData = new StringBuilder().append((char) out[index]).append((char) out[index + 1]).append((char) out[index + 2])
                    .append((char) out[index + 3]).toString();
            if (!Pattern.matches("^[\\d]{4}$", strLenData)) {
                pr.setResult(RC.EQUIP_EXCEPTION);
                Config.LOG.info("The length of device response data2 is not 4N. Length: " + strLenData);
                return pr;
            }
            lenData = Integer.parseInt(strLenData, 10);
            if (lenData < 0) {
                pr.setResult(RC.EQUIP_EXCEPTION);
                Config.LOG.info("The length of device response data2 is less than 0. Length: " + lenData);
                return pr;
            }
            // The data2 length is doubled in the same way before its bounds check, so "0010" takes
            // 20 bytes.
            lenData *= 2;
            index += 4;
            if (len < index + lenData) {
                pr.setResult(RC.EQUIP_EXCEPTION);
                byte[] tmp = new byte[len-index];
                System.arraycopy(out, index, tmp, 0, tmp.length);
                Config.LOG.info("Device response data2 is incomplete. Data: (HEX)" + Bytes.bytesToHexStr(tmp));
                return pr;
            }
            byte[] data2 = Bytes.subByteArr(out, index, index+lenData);
            pr.setData2(data2);
        }
        pr.setData(data);
        pr.setResult(RC.SUCCESS);
        return pr;
    }
}
