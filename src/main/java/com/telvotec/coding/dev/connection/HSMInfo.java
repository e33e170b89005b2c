/*
 * Carries one device's connection settings: label, address, port, connect and service timeouts,
 * and pool size. The three-argument constructor keeps the defaults of 10, 30 and 10.
 */
package com.telvotec.coding.dev.connection;

/**
 * ClassName: HSMInfo
 * Description: 服务器连接参数信息
 */
public class HSMInfo {
	
	private String hsmLabel;
	private String ip;
	private int port;
	/**
	 * HSMSocket.connect passes this times 1000 as the connect timeout, so 10 gives 10000 ms.
	 */
	private int connectTimeOut = 10;//单位秒
	/**
	 * Becomes the socket's read timeout in milliseconds, so a reply slower than this fails the
	 * read in sendAndReceive.
	 */
	private int serviceTimeOut = 30;//单位秒
	private int poolSize = 10;//连接数
	
	public HSMInfo(String hsmLabel, String ip, int port){
		this.hsmLabel = hsmLabel;
		this.ip = ip;
		this.port = port;
	}
	
	public HSMInfo(String hsmLabel, String ip, int port, int connectTimeOut, int serviceTimeOut, int poolSize){
		this.hsmLabel = hsmLabel;
		this.ip = ip;
		this.port = port;
		this.connectTimeOut = connectTimeOut;
		this.serviceTimeOut = serviceTimeOut;
		this.poolSize = poolSize;
	}
	
	
	public String getHsmLabel() {
		return hsmLabel;
	}
	public void setHsmLabel(String hsmLabel) {
		this.hsmLabel = hsmLabel;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public int getConnectTimeOut() {
		return connectTimeOut;
	}
	public void setConnectTimeOut(int connectTimeOut) {
		this.connectTimeOut = connectTimeOut;
	}
	public int getServiceTimeOut() {
		return serviceTimeOut;
	}
	public void setServiceTimeOut(int serviceTimeOut) {
		this.serviceTimeOut = serviceTimeOut;
	}
	public int getPoolSize() {
		return poolSize;
	}
	public void setPoolSize(int poolSize) {
		this.poolSize = poolSize;
	}
	
}
