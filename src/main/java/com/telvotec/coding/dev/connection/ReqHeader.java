/*
 * Holds the byte count of a request body and encodes it as the two-byte length prefix that Request
 * writes in front of the body.
 */
package com.telvotec.coding.dev.connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ClassName: ReqHeader 为Request类的报文头，描述请求消息数据的长度 不包含数据体 提供报文头编码功能
 */
public class ReqHeader {

	protected int nTotalLength; // 请求消息数据体的字节数

	/**
	 * 指定消息总长度
	 * 
	 * @param nTotalLength
	 *            nTotalLength
	 */
	public ReqHeader(int nTotalLength) {
		this.nTotalLength = nTotalLength;
	}

	public int getTotalLength() {
		return nTotalLength;
	}

	/**
	 * @return 返回二进制数据 这里只包含了nTotalLength 消息的长度 ，及报文头的内容
	 */
	public byte[] encode() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		byte bytes[] = new byte[2];
		// The length is written big-endian: 300 (0x012C) becomes 0x01, 0x2C. Only the low 16 bits
		// are kept, so lengths above 65535 wrap.
		bytes[0] = (byte) (0xFF & (nTotalLength >> 8));
		bytes[1] = (byte) (0xFF & (nTotalLength >> 0));

		try {
			out.write(bytes);
			
		} catch (IOException e) {
		}

		return out.toByteArray();
	}

}
