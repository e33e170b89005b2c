/*
 * Simulates a device outage: a socket waits in the session's repair list while nothing listens on
 * the port. Then a listener appears, and the session must return to status 1 and hand that socket
 * out exactly once.
 */
package com.telvotec.coding.dev;

import com.telvotec.coding.dev.connection.HSMInfo;
import com.telvotec.coding.dev.connection.HSMSession;
import com.telvotec.coding.dev.connection.HSMSocket;
import com.telvotec.coding.dev.constant.Config;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

/**
 * 加密机断线后恢复：修复线程重连失败的socket只在修复队列中，恢复后只交出一次
 */
class HSMSessionTest {

	@Test
	void socketRepairedAfterOutageIsHandedOutOnce() throws Exception {
		// Binds port 0 to get a free port, then closes it so the first reconnect attempt finds
		// nothing listening.
		ServerSocket device = new ServerSocket();
		device.setReuseAddress(true);
		device.bind(new InetSocketAddress(Config.IP_CONF, 0));
		int port = device.getLocalPort();
		device.close();

		HSMSession session = new HSMSession(new HSMInfo("hsm device", Config.IP_CONF, port, 1, 1, 1));
		HSMSocket socket = new HSMSocket(session);
		session.toRepairSocketList(socket);
		session.setHsmStatus(2);
		// 设备不在：第一次重连失败，5秒后再试
		session.reOpenSession();
		Thread.sleep(1000);

		device = new ServerSocket();
		device.setReuseAddress(true);
		device.bind(new InetSocketAddress(Config.IP_CONF, port));
		try {
			// Polls for up to 100 × 100 ms, ten seconds, which covers the 5-second retry.
			for (int i = 0; i < 100 && session.getHsmStatus() != 1; i++) {
				Thread.sleep(100);
			}
			assertEquals(1, session.getHsmStatus());
			Thread.sleep(500);
			assertSame(socket, session.getSocket());
			// With status 2 again, getSocket gives null instead of the same socket a second time.
			session.setHsmStatus(2);
			assertNull(session.getSocket());
		} finally {
			device.close();
		}
	}
}
