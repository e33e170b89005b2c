package com.telvotec.coding.dev;

import com.telvotec.coding.dev.connection.Device;

/**
 * ClassName: IDeviceService
 * Description: 定义具体的调用设备接口交互方法，实际编码中可按需要实现此接口。
 */
public interface IDeviceService {
	
	/**
	 * 每个接口方法都对应一个cmd指令包
	 * 每个方法都会调用Device.execSocket(byte[] in, String cmdName)，其中，byte[] in由cmd指令包转入。
	 * 根据Device.execSocket(byte[] in, String cmdName)的返回 CommonResult，来决定接口方法的返回
	 */
	Object doService();
	
	/**
	 * Device that each doService packet is sent through, as the interface description above
	 * states.
	 */
	Device getDevice();
	
}
