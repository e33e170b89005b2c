/*
 * Keeps the connections to one device: inUseSocketList holds idle sockets that getSocket hands out
 * and release takes back, and repairSocketList holds broken sockets waiting to reconnect.
 * openSession must run first. It connects one socket synchronously, setting status 2 and
 * rethrowing if that fails, then starts InUseConnectTask to add the rest in the background. When a
 * caller reports a broken socket and sets status 2, reOpenSession moves the idle sockets to the
 * repair list and starts RepairConnectTask, which reconnects them and sets status back to 1.
 * Threads waiting for a socket block on the monitor of inUseSocketList and are woken by notifyAll
 * when a socket is added or notifyThread is called.
 */
package com.telvotec.coding.dev.connection;

import com.telvotec.coding.dev.connection.exception.HSMSessionException;
import com.telvotec.coding.dev.connection.exception.HSMSocketException;

import java.util.ArrayList;

/**
 * ClassName: HSMSession
 * Description: HSMSession与服务器连接相关的参数信息及socket连接列表
 */
public class HSMSession {

	private HSMInfo hsmInfo = null;
	/**
	 * The default of 1 is replaced from hsmInfo in the constructor. This count includes the first
	 * socket that openSession connects synchronously.
	 */
	private int poolSize = 1;
	private ArrayList<HSMSocket> inUseSocketList = null;
	private ArrayList<HSMSocket> repairSocketList = null;

	// 加密机状态为1：正常;2:异常;3:检测中(及该加密机正在进行，异常检测);4:不可用(及加密机被暂时屏蔽不可用，不进行异常检测)
	private int hsmStatus = 1;

	public int getHsmStatus() {
		return hsmStatus;
	}

	/**
	 * A value outside 1 to 4 throws and leaves the current status unchanged.
	 */
	public synchronized void setHsmStatus(int hsmStatus) throws HSMSessionException {
		if (hsmStatus >= 1 && hsmStatus <= 4)
			this.hsmStatus = hsmStatus;
		else
			throw new HSMSessionException("The hsm status must be 1-4");
	}

	public HSMInfo getHsmInfo() {
		return hsmInfo;
	}

	/**
	 * 根据服务器连接参数信息创建会话，连接在openSession中打开；
	 * 
	 * @param hsmInfo
	 *            HSMSession对象参数
	 */
	public HSMSession(HSMInfo hsmInfo) {
		this.hsmInfo = hsmInfo;
		poolSize = hsmInfo.getPoolSize();
		inUseSocketList = new ArrayList<HSMSocket>();
		repairSocketList = new ArrayList<HSMSocket>();
	}

	/**
	 * 从队列中获取可用的服务连接
	 * 
	 * @return 获取可用的服务连接。
	 * @throws HSMSessionException
	 */
	public HSMSocket getSocket() throws HSMSessionException {
		HSMSocket socket = null;

		synchronized (inUseSocketList) {
			// The size is checked again after every wake-up, because notifyAll wakes all waiters
			// and another thread may take the socket first. Status 2 or 3 returns null at once so
			// that callers can try other sessions, while status 1 or 4 waits with no timeout.
			while (inUseSocketList.size() == 0) {
				// 异常或检测中状态下直接返回null
				if (getHsmStatus() == 2 || getHsmStatus() == 3) {
					return null;
				}
				try {
					// 其他状态下等待可用连接
					inUseSocketList.wait();
				} catch (InterruptedException e) {
					throw new HSMSessionException("get socket error");
				}
			}

			// Sockets are taken from the head and release adds them at the tail, so idle sockets
			// are handed out in FIFO order.
			socket = inUseSocketList.remove(0);
			return socket;
		}
	}

	/**
	 * 将指定HSMSocket重新放回可用HSMSocket列表；
	 * 
	 * @param socket
	 *            要释放的HSMSocket
	 */
	public void release(HSMSocket socket) {

		synchronized (inUseSocketList) {
			inUseSocketList.add(socket);
			// After the add the size is at least 1, so every release wakes all waiting threads.
			if (inUseSocketList.size() >= 1) {
				// 有连接后唤醒等待连接的线程
				inUseSocketList.notifyAll();
			}

		}

	}

	/**
	 * 打开服务器连接通路，并创建HSMSocket集合
	 * 
	 * @throws HSMSocketException
	 * @throws HSMSessionException
	 */
	public void openSession() throws HSMSocketException, HSMSessionException {

		HSMSocket socket = new HSMSocket(this);
		try {
			socket.connect();
		} catch (HSMSocketException e) {
			// Status 2 makes getSocket return null instead of blocking on an empty list.
			setHsmStatus(2);
			throw e;
		}
		synchronized (inUseSocketList) {
			inUseSocketList.add(socket);
		}
		// The task counts down from poolSize. With poolSize 4 it adds 3 sockets, and with poolSize
		// 1 or less it adds none.
		InUseConnectTask task1 = new InUseConnectTask(poolSize, this);
		task1.start();
	}

	public synchronized void reOpenSession() {
		if (getHsmStatus() == 1)
			return;
		closeSession();
		RepairConnectTask task1 = new RepairConnectTask();
		task1.start();
	}

	public void closeSession() {
		// Only idle sockets are moved. Sockets that are lent out return later through release or
		// toRepairSocketList.
		while (inUseSocketList.size() > 0) {
			HSMSocket socket = null;
			synchronized (inUseSocketList) {
				socket = inUseSocketList.remove(0);
			}
			if (socket == null)
				return;
			synchronized (repairSocketList) {
				repairSocketList.add(socket);
			}
		}
	}

	public void toRepairSocketList(HSMSocket socket) {
		synchronized (repairSocketList) {
			repairSocketList.add(socket);
		}
	}

	public void notifyThread() {
		synchronized (inUseSocketList) {
			inUseSocketList.notifyAll();
		}
	}

	/**
	 * 初始化相应加密机其余的socket连接;连接失败时等待5秒后继续
	 */
	private class InUseConnectTask extends Thread {

		private int socketCount = 0;
		private HSMSession session = null;

		public InUseConnectTask(int socketCount, HSMSession hsmSession) {
			this.socketCount = socketCount;
			this.session = hsmSession;
		}

		@Override
		public void run() {
			while (--socketCount > 0) {
				HSMSocket socket = new HSMSocket(session);

				try {
					socket.connect();
				} catch (HSMSocketException e) {
					// After a failed connect the thread pauses 5 seconds and then still adds the
					// socket, so the list reaches poolSize entries whether or not every connect
					// succeeded.
					try {
						Thread.sleep(5 * 1000);// 如果连接失败，则睡眠5秒钟
					} catch (InterruptedException e1) {
					}
				}

				synchronized (inUseSocketList) {
					inUseSocketList.add(socket);
					if (inUseSocketList.size() >= 1) {
						// 有连接后唤醒等待连接的线程
						inUseSocketList.notifyAll();
					}
				}
			}

		}
	}

	/**
	 * 执行失败的socket重新连接
	 */
	private class RepairConnectTask extends Thread {

		@Override
		public void run() {

			// The loop runs until the repair list is empty. A socket that fails to reconnect goes
			// back to the tail and is retried after 5 seconds, so the thread keeps running while
			// any socket stays unreachable.
			while (repairSocketList.size() > 0) {
				HSMSocket socket = null;
				synchronized (repairSocketList) {
					socket = repairSocketList.remove(0);
				}
				if (socket == null)
					return;

				try {
					socket.reconnect();
					// The first successful reconnect sets status 1 again, so getSocket goes back
					// to waiting instead of returning null.
					setHsmStatus(1);
				} catch (Exception e) {
					// 失败的socket重新放到队列中
					repairSocketList.add(socket);
					try {
						Thread.sleep(5 * 1000);// 如果连接失败，则睡眠5秒钟之后，再重连；
					} catch (Exception e1) {
					}
					continue;
				}
				synchronized (inUseSocketList) {
					inUseSocketList.add(socket);
					if (inUseSocketList.size() >= 1) {
						// 有连接后唤醒等待连接的线程
						inUseSocketList.notifyAll();
					}
				}

			}
		}
	}

}
