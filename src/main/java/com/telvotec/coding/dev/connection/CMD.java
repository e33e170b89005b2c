/*
 * Builds command packets for the device. A subclass's first two class-name letters give its
 * command code. Its byte[] fields are appended after a fixed head copied from sample.
 */
package com.telvotec.coding.dev.connection;

import com.telvotec.coding.dev.constant.Config;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;

/**
 * ClassName: CMD
 * Description: 每个cmd都需要定义一个独立cmd类，继承此CMD类。
 * 类名的前两位为对应的cmd码，声明的byte[]字段按声明顺序拼接为指令包的数据域。
 */
public class CMD{
	
	public static byte[] sample = new byte[Config.MSG_HEAD_LEN];
	static{
		// Head bytes run 49, 50, 51 and onward, one per position.
		for (int i = 0; i < Config.MSG_HEAD_LEN; i++) {
			sample[i] = (byte) (49 + i);
		}
	}
	
	/*
	 * 返回cmd指令名（类名前两位）
	 */
	public String getCmdName(){
		String clazzName = getClass().getSimpleName();
		return clazzName.substring(0, 2);
	}
	
	/*
	 * 返回响应cmd名（第二位字符加一）
	 */
	public static String getResCmdName(String cmdName){
		// Needs at least two characters; for example "A1" becomes "A2" by adding one to the second
		// character.
		return cmdName.substring(0, 1) + (char)(cmdName.charAt(1)+1);
	}
	
	/*
	 * 返回cmd指令包，用于交互
	 */
	public byte[] getCmdBytes(){
		Field[] field = getClass().getDeclaredFields();
        ByteBuffer bb;
		try {
	        int bodyLength = 0;
			// The first pass only sums field lengths, skipping nulls, so the buffer fits exactly.
			// Every declared field, static ones included, must be byte[], or a ClassCastException
			// escapes uncaught.
			for (int i = 0;i < field.length;i++){
				boolean accessFlag = field[i].isAccessible();
	            field[i].setAccessible(true);
				byte[] fieldValue = (byte[]) field[i].get(this);
				if (fieldValue!=null) {
					bodyLength += fieldValue.length;
				}
	            field[i].setAccessible(accessFlag);
			}
			bb = ByteBuffer.allocate(bodyLength + Config.MSG_HEAD_LEN);
			bb.put(sample);
	        for (int i = 0;i < field.length;i++){
				boolean accessFlag = field[i].isAccessible();
	            field[i].setAccessible(true);
	            byte[] fieldValue = (byte[]) field[i].get(this);
	            if (fieldValue!=null) {
					bb.put(fieldValue);
				}
	            field[i].setAccessible(accessFlag);
	        }
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
		
        return bb.array();
	}
	
}
