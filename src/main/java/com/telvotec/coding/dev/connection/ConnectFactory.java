/*
 * Holds one process-wide Device. The first successful initialization sets up the shared HSMPool
 * for the given address and then creates the Device. Later calls return that same Device whatever
 * address they pass.
 */
package com.telvotec.coding.dev.connection;

import com.telvotec.coding.dev.connection.exception.HSMPoolException;
import com.telvotec.coding.dev.connection.exception.HSMSessionException;
import com.telvotec.coding.dev.connection.exception.HSMSocketException;
import com.telvotec.coding.dev.constant.Config;

/**
 * ClassName: ConnectFactory
 * Description: 单例 获取设备
 */
public class ConnectFactory{
	
	private static Device device = null;
	
	public static void initDevice(String ip, int port) throws HSMSocketException, HSMSessionException, HSMPoolException {
		//双重锁定
		if(device == null) {
			synchronized (ConnectFactory.class) {
				// The pool is set up before the Device is created, so if initialize throws, device
				// stays null and the next call tries again.
				if(device == null) {
					HSMPool pool = HSMPool.getPool();
					pool.initialize(ip, port);
					device = new Device(ip,port);
				}
			}
		}
	}
	
	public static Device getDevice() {
		try {
			initDevice(Config.IP_CONF, Config.PORT_CONF);
		} catch (HSMSocketException e) {
			e.printStackTrace();
		} catch (HSMSessionException e) {
			e.printStackTrace();
		} catch (HSMPoolException e) {
			e.printStackTrace();
		}
		// Exceptions are only printed, so this returns null when initialization failed.
		return device;
	}
	
	public static Device getDevice(String ip, int port) {
		try {
			initDevice(ip, port);
		} catch (HSMSocketException e) {
			e.printStackTrace();
		} catch (HSMSessionException e) {
			e.printStackTrace();
		} catch (HSMPoolException e) {
			e.printStackTrace();
		}
		return device;
	}
}
