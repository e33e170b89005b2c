/*
 * Keeps the sessions to the device and hands out one that reports itself usable. getPool gives the
 * single shared pool. initialize must run before getSession: it builds an HSMInfo from the Config
 * timeouts and pool size, opens one HSMSession and adds it to the list. getSession and
 * getOtherSession both lock the list and scan it in order for the first session whose status is 1.
 */
package com.telvotec.coding.dev.connection;

import com.telvotec.coding.dev.connection.exception.HSMPoolException;
import com.telvotec.coding.dev.connection.exception.HSMSessionException;
import com.telvotec.coding.dev.connection.exception.HSMSocketException;
import com.telvotec.coding.dev.constant.Config;

import java.util.ArrayList;

/**
 * ClassName: HSMPool
 * Description: 对HSMSession对象的获取进行调度
 */
public class HSMPool {

	private ArrayList<HSMSession> sessionList = new ArrayList<HSMSession>();
	private static HSMPool instance = null;
	private boolean initialize = false;

	/*
	 * 单例
	 */
	public static HSMPool getPool() {
		if (instance == null) {
			synchronized (HSMPool.class) {
				if (instance == null)
					instance = new HSMPool();
			}
		}
		return instance;
	}
	
	/*
	 * 初始化加密机连接
	 */
	public synchronized void initialize(String ip, int port) throws HSMSocketException, HSMSessionException, HSMPoolException {
		
		// Later calls do nothing, whatever address they pass. If openSession throws, the flag
		// stays false, so a later call can try again.
		if (!initialize) {
			int poolSize = Config.POOL_SIZE;
			int connectTimeOut = Config.CONNECT_TIME_OUT;
			int serviceTimeOut = Config.SERVICE_TIME_OUT;
			
			//一个加密机一个HSMInfo
			HSMInfo info = new HSMInfo("hsm device", ip, port);
			info.setConnectTimeOut(connectTimeOut);
			info.setServiceTimeOut(serviceTimeOut);
			info.setPoolSize(poolSize);
			
			HSMSession session = new HSMSession(info);
			session.openSession();
			sessionList.add(session);
			
			initialize = true;
			
			if (sessionList.size() == 0) {
				throw new HSMPoolException("no available device");
			}
			
		}
	}

	public int getSessionSize() {
		return sessionList.size();
	}

	/**
	 * 找出可以用的加密机;
	 * 
	 * @return 加密机
	 * @throws HSMPoolException
	 *             所有加密机都不可用时抛出的异常；
	 */
	public HSMSession getSession() throws HSMPoolException {
		synchronized (sessionList) {
			HSMSession session = null;
			for (int i = 0; i < sessionList.size(); i++) {
				if (sessionList.get(i).getHsmStatus() == 1) {
					session = sessionList.get(i);
					break;
				}
			}
			
			if (session == null) {
				// Thrown when the list is empty or no session reports status 1.
				throw new HSMPoolException("all device exception");
			}
			return session;
		}
	}

	public HSMSession getOtherSession(HSMSession session) throws HSMPoolException {
		synchronized (sessionList) {
			HSMSession tmpSession = null;
			// indexOf gives -1 when session is not in the list. No entry is then skipped, and this
			// behaves like getSession.
			int index = sessionList.indexOf(session);
			for (int i = 0; i < sessionList.size(); i++) {
				if (i != index) {
					if (sessionList.get(i).getHsmStatus() == 1) {
						tmpSession = sessionList.get(i);
						break;
					}
				}
			}
			
			if (tmpSession == null){
				throw new HSMPoolException("all device exception");
			}
			return tmpSession;
		}
	}

}
