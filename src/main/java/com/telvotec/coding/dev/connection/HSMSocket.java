/*
 * Owns one TCP connection to the device described by a session's HSMInfo. connect opens it with
 * the configured timeouts. sendAndReceive writes a request and reads a reply framed by a two-byte
 * length header. close releases the streams and socket, and reconnect is close followed by
 * connect.
 */
package com.telvotec.coding.dev.connection;

import com.telvotec.coding.dev.connection.exception.HSMSocketException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * ClassName: HSMSocket
 * Description: HSMSocket服务器一对一连接的socket，每个通讯包在发送和返回报文时，都以2字节的包长度开始，后面才是真正的报文内容；
 */
public class HSMSocket {

	private HSMInfo hsmInfo;

	private Socket socket;

	private DataInputStream in;

	private DataOutputStream out;

	/**
	 * 构造方法
	 * 
	 * @param session
	 */
	public HSMSocket(HSMSession session) {
		this.hsmInfo = session.getHsmInfo();
	}

	/**
	 * 通过hsmInfo中的相关连接参数，创建socket连接
	 * 
	 * @throws HSMSocketException
	 */
	public void connect() throws HSMSocketException {

		socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(hsmInfo.getIp(), hsmInfo.getPort()),
					hsmInfo.getConnectTimeOut() * 1000);
			socket.setSoTimeout(hsmInfo.getServiceTimeOut() * 1000);
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
		} catch (IOException e) {
			// Closes whatever was opened before the failure, then reports it as
			// HSMSocketException.
			close();
			throw new HSMSocketException("[CONNECTION EXCEPTION]:" + e.getMessage());
		}

	}

	/**
	 * 重连
	 * 
	 * @throws HSMSocketException
	 */
	public void reconnect() throws HSMSocketException {
		close();
		connect();
	}

	/**
	 * 将报文写向服务器，并将服务器的返回报文提取出来；
	 * 
	 * @param data
	 *            要发送给服务器的报文
	 * @return 服务器返回报文
	 * @throws HSMSocketException
	 */
	public byte[] sendAndReceive(byte[] data) throws HSMSocketException {
		// The streams are null before the first connect or after close, so the first send connects
		// on demand.
		if (out == null || in == null) {
			reconnect();
		}
		try {
			// data is written as is, with no length prefix added here.
			out.write(data);
			out.flush();
		} catch (IOException e) {
			throw new HSMSocketException("[SEND DATA EXCEPTION]:" + e.getMessage());
		}
		byte[] buf = new byte[2];
		try {

			in.readFully(buf, 0, buf.length);
		} catch (Exception e) {
			throw new HSMSocketException("[RECEIVE RESPONSE HEADER ERROR]:" + e.getMessage());
		}
		RespHeader header = new RespHeader(buf);

		int iLeftLen = header.getTotalLength();

		// The reply keeps its two-byte header. For a header giving length 5, the buffer is 7
		// bytes: the header first, then the 5 bytes read.
		ByteBuffer outBuffer = ByteBuffer.allocate(iLeftLen + 2);

		outBuffer.put(buf);

		byte[] tmp = new byte[iLeftLen];
		try {
			in.readFully(tmp, 0, iLeftLen);
		} catch (Exception e) {
			throw new HSMSocketException("[RECEIVE RESPONSE DATA ERROR]:" + e.getMessage());
		}

		outBuffer.put(tmp);
		
		return outBuffer.array();

	}

	/**
	 * 关闭socket连接
	 */
	public void close() {

		// Each stream and the socket is set to null only after a successful close, so a later
		// sendAndReceive sees null and reconnects.
		if (in != null) {
			try {
				in.close();
				in = null;
			} catch (IOException e) {
			}
		}
		if (out != null) {
			try {
				out.close();
				out = null;
			} catch (IOException e) {
			}
		}

		if (socket != null) {
			try {
				socket.close();
				socket = null;
			} catch (IOException e) {
			}
		}
		System.gc();
	}

	@Override
	public String toString() {
		return hsmInfo.toString();
	}
	
}
