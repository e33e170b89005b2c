/*
 * Splits a received reply into its header, handled by RespHeader, and a data array. The array
 * holds getTotalLength() bytes copied from the position lengthSize() bytes into the reply.
 */
package com.telvotec.coding.dev.connection;

/**
 * ClassName: Response 应答报文的封装，报文头由RespHeader提供
 */
public class Response extends RespHeader{

	/**
	 * 这个是纯数据   长度由头的nTotalLength指定
	 */
	private byte data[];

	public Response(byte[] recvData) {
		super(recvData);
		int nDataLength = getTotalLength();
		this.data = new byte[nDataLength];
		System.arraycopy(recvData, lengthSize(), data, 0, data.length);
	}

	public byte[] getData() {
		return data;
	}

}
