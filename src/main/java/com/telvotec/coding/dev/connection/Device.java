/*
 * Wraps a raw command packet in a Request, sends it through NetCommunication over the pooled
 * device sockets, and turns the reply into a CommonResult or an ExecResult. getInstance returns
 * the device held by ConnectFactory, or logs a hint about the connection properties and returns
 * null. Both execSocket variants follow the same steps: a null packet gives SDK_EXCEPTION, any
 * exception during communication gives EQUIP_CONNECT_ERROR, and a missing or zero-length reply
 * gives EQUIP_EXCEPTION.
 */
package com.telvotec.coding.dev.connection;

import com.telvotec.coding.dev.constant.Config;
import com.telvotec.coding.dev.constant.RC;
import com.telvotec.coding.dev.util.CommonResultUtil;
import com.telvotec.coding.dev.util.FuncUtil;
import com.telvotec.coding.dev.util.pojo.CommonResult;
import com.telvotec.coding.dev.util.pojo.ExecResult;

/**
 * ClassName: Device
 * Description: 此类主要处理接口业务逻辑。
 * Device.getInstance().execSocket(byte[] in, String cmdName) 调用Request和Response类封装的功能方法，执行socket通讯
 */
public class Device {
	private String ip;
	private int port;
	private Boolean mayonline = false;

	public Device() {}

	public Device(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
	
	/**
	 * Returns null rather than throwing when the factory holds no device, so callers must check
	 * the result before calling execSocket.
	 */
	public static Device getInstance(){
		if(ConnectFactory.getDevice()==null){
			Config.LOG.info("Connect device error. Please check your properties such as IP, PORT, CONNECT_TIME_OUT, SERVICE_TIME_OUT and POOL_SIZE");
			return null;
		}else{
			return ConnectFactory.getDevice();
		}
	}

	public Boolean getMayonline() {
		return mayonline;
	}

	public void setMayonline(Boolean mayonline) {
		this.mayonline = mayonline;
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

	/**
	 * 确保配置中的IP和端口不为空
	 * 
	 * @return 参数齐全时返回true
	 */
	public boolean isDeviceOk() {
		if(FuncUtil.isNull(ip)){
			Config.LOG.info("property IP null");
			return false;
		}
		// Port 0 counts as unset because an int field starts at 0 when the no-arg constructor is
		// used.
		if(port == 0){
			Config.LOG.info("property PORT null");
			return false;
		}
		return true;
	}
	
	/**
	 * 适用于“设备返回码+纯数据域”格式的交互指令包
	 * 实现设备socket连接请求，加密机报文返回结构为:【包长度+数据+设备返回码】
	 * socket发送请求加密机报文结构为：【包长度+数据】
	 * @param in /cmd指令包
	 * @param cmdName 如“10”
	 * @return /名称+设备返回码+基本返回码+纯数据域
	 */
	public CommonResult execSocket(byte[] in, String cmdName){
		
		CommonResult cr = new CommonResult();
		Response response = null;
		// A null packet never reaches the network, and the result carries only the SDK_EXCEPTION
		// code.
		if (in==null) {
			cr.setResult(RC.SDK_EXCEPTION);
			Config.LOG.info("cmd error");
			return cr;
		}
		
		// A fresh NetCommunication is created for each call but takes the shared pool from
		// HSMPool.getPool. Exceptions thrown by socketCommunication when no socket is available,
		// on session errors or on a second send failure all map to EQUIP_CONNECT_ERROR here.
		try {
			NetCommunication net = new NetCommunication();
			Request request = new Request(in);
			response = net.socketCommunication(request);
		} catch (Exception e) {
			e.printStackTrace();
			cr.setResult(RC.EQUIP_CONNECT_ERROR);
			return cr;
		}
		if (response!=null&&response.getData()!=null&&response.getData().length!=0) {
			// CommonResultUtil.parseOutput builds the whole result from the reply bytes and
			// cmdName, replacing the empty cr.
			cr = CommonResultUtil.parseOutput(response.getData(), cmdName);
			return cr;
		}else {
			cr.setResult(RC.EQUIP_EXCEPTION);
			Config.LOG.info("device response null");
			return cr;
		}
		
	}
	
	/**
	 * 实现设备socket连接请求，加密机报文返回结构为:【包长度+数据】
	 * socket发送请求加密机报文结构为：【包长度+数据】
	 * @param in /cmd指令包
	 * @return /结果码+原始输出
	 */
	public ExecResult execSocket(byte[] in) {
		
		ExecResult er = new ExecResult();
		Response response = null;
		if (in == null) {
			er.setResult(RC.SDK_EXCEPTION);
			Config.LOG.info("cmd error");
			return er;
		}

		try {
			NetCommunication net = new NetCommunication();
			Request request = new Request(in);
			response = net.socketCommunication(request);
		} catch (Exception e) {
			e.printStackTrace();
			er.setResult(RC.EQUIP_CONNECT_ERROR);
			return er;
		}
		if (response != null && response.getData() != null && response.getData().length != 0) {
			// The reply bytes are returned unparsed with SUCCESS, so the caller must split out the
			// device return code itself.
			er.setOut(response.getData());
			er.setResult(RC.SUCCESS);
			return er;
		} else {
			er.setResult(RC.EQUIP_EXCEPTION);
			Config.LOG.info("device response null");
			return er;
		}

	}
}
