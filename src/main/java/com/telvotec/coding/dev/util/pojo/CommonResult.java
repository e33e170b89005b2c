/*
 * Holds a result code and two byte fields exactly as the caller sets them; only the first, data,
 * has a base64 view.
 */
package com.telvotec.coding.dev.util.pojo;

import com.telvotec.coding.dev.util.Bytes;

/**
 * 设备指令返回：结果码+数据域
 */
public class CommonResult {
	private String result;
	private byte[] data;
	private byte[] data2;

	public CommonResult() {
	}

	public CommonResult(String result, byte[] data, byte[] data2) {
		setResult(result);
		setData(data);
		setData2(data2);
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData2() {
		return data2;
	}

	public void setData2(byte[] data2) {
		this.data2 = data2;
	}

	/**
	 * Delegates to Bytes.bytes2Base64Str on data alone, so data2 has no such helper.
	 */
	public String getDataBase64Str() {
		return Bytes.bytes2Base64Str(data);
	}
}
