/*
 * Reads the two-byte big-endian length prefix of a device reply; the bytes 0x01, 0x2C give 300.
 */
package com.telvotec.coding.dev.connection;

/**
 * ClassName: RespHeader 为Response类提供报文头
 */
public class RespHeader {

	protected int nTotalLength; // 数据长度（字节）

	public RespHeader(byte[] header) {
		int h = (0xFF & header[0]) << 8;

		int l = (0xFF & header[1]) << 0;
		this.nTotalLength = h | l;

	}

	public int lengthSize() {
		return 2;
	}

	public int getTotalLength() {
		return nTotalLength;
	}

}
