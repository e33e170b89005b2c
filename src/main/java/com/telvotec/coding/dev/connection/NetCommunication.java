/*
 * Sends one request over a pooled socket and wraps the reply bytes in a Response. It takes a
 * session from the shared HSMPool and a socket from that session. If no socket is returned, it
 * asks the pool for other sessions, up to getSessionSize times. A send failure gets one reconnect
 * and retry on the same socket. A second failure sends that socket for repair, sets the session to
 * status 2, starts its repair and then tries once on a socket from another session. A socket is
 * released back to its session only after a successful exchange.
 */
package com.telvotec.coding.dev.connection;

import com.telvotec.coding.dev.connection.exception.HSMPoolException;
import com.telvotec.coding.dev.connection.exception.HSMSessionException;
import com.telvotec.coding.dev.connection.exception.HSMSocketException;
import com.telvotec.coding.dev.connection.exception.NetCommunicationException;
import com.telvotec.coding.dev.constant.Config;

/**
 * NetCommunication 通过会话和连接池完成一次请求与应答
 */
public class NetCommunication {

	// 响应码
	private int[] resHeader = new int[3];
	
	// 响应报文
	private byte[] resParams = null;

	private HSMPool pool = HSMPool.getPool();
	
	public int[] getResHeader() {
		return resHeader;
	}

	public byte[] getResParams() {
		return resParams;
	}
	
	public Response socketCommunication(Request request) throws HSMSessionException, HSMPoolException, NetCommunicationException, HSMSocketException{
		
		Response response = null;
		
		HSMSession session = pool.getSession();
		// This returns null at once when the session status is 2 or 3, and blocks until a socket
		// is released when the status is 1 or 4.
		HSMSocket hsmSocket = session.getSocket();

		if (hsmSocket == null) {
			// With 3 sessions in the pool, up to 3 other-session lookups are made, and the loop
			// stops at the first non-null socket.
			for (int i = 0; i < pool.getSessionSize(); i++) {
				if (hsmSocket != null)
					break;
				session = pool.getOtherSession(session);
				hsmSocket = session.getSocket();
			}
		}
		if (hsmSocket == null) {
			throw new NetCommunicationException("no available socket");
		}
		
		byte[] revBuffer = null;
		try{
				revBuffer = hsmSocket.sendAndReceive(request.encode());
				session.release(hsmSocket);
		} catch (HSMSocketException e) {
			try {
				// 第一次失败后重连该socket再试一次
				hsmSocket.reconnect();
				revBuffer = hsmSocket.sendAndReceive(request.encode());
				session.release(hsmSocket);
			} catch (HSMSocketException e1) {
				
				Config.LOG.info("[DEVICE SOCKET] send and receive data exception at second time");
				e1.printStackTrace();
				
				session.toRepairSocketList(hsmSocket);
				// Status 2 must be set before reOpenSession, which returns at once while the
				// status is 1. notifyThread then wakes threads blocked in getSocket so that they
				// see status 2 and return null.
				session.setHsmStatus(2);
				
				session.reOpenSession();
				session.notifyThread();
				
				// 在HSMPool中寻找其他可用的Session
				HSMSession newSession = null;
				HSMSocket newHsmSocket = null;
				for (int i = 0; i < pool.getSessionSize(); i++) {
					if (newHsmSocket != null)
						break;
					// The search always starts from the failed session, so getOtherSession decides
					// which sessions are tried.
					newSession = pool.getOtherSession(session);
					newHsmSocket = newSession.getSocket();
				}
				if (newHsmSocket == null) {
					throw new NetCommunicationException("no available socket too");
				}
				
				try {
					revBuffer = newHsmSocket.sendAndReceive(request.encode());
				} catch (HSMSocketException e2) {
					// 失败的socket交给其Session修复
					newSession.toRepairSocketList(newHsmSocket);
					newSession.setHsmStatus(2);
					newSession.reOpenSession();
					newSession.notifyThread();
					// The exception is rethrown to the caller, and Device maps it to
					// EQUIP_CONNECT_ERROR.
					throw e2;
				}
				newSession.release(newHsmSocket);
			}
		}
		response = new Response(revBuffer);
		return response;
	}

}
