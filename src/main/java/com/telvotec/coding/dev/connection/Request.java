package com.telvotec.coding.dev.connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ClassName: Request 继承了ReqHeader 为该指令的纯数据域
 * 既然继承了ReqHeader 那么encode()编码功能 以及nTotalLength都应该是有的
 * Request 封装了Socket交互的请求内容，包含报文头和请求内容
 */
public class Request extends ReqHeader{

	private boolean forSync; // 同步标志 默认false
	private byte reqParams[]; // 纯数据

	public boolean forSync() {
		return this.forSync;
	}

	/**
	 * 构造函数
	 * 
	 * @param reqParams 
	 * 		  纯数据域
	 */
	public Request(byte reqParams[]) {
		super(reqParams == null ? 0 : reqParams.length);
		this.reqParams = reqParams;
		this.forSync = false;
	}

	/**
	 * @return 返回二进制数据
	 */
	@Override
	public byte[] encode() {
		if (reqParams == null) {
			return super.encode();
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// 写入ReqHeader编码功能给出的报文头
			out.write(super.encode());
			// 写入纯数据域
			out.write(reqParams);
		} catch (IOException ex) {
		}

		return out.toByteArray();
	}

}
