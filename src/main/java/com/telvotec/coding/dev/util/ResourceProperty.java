/*
 * Loads a properties file from the classpath once, in the constructor, and serves string and int
 * lookups from it. If loading throws IOException, the properties stay null and every lookup falls
 * back: null for strings, and 0 or the given default for ints.
 */
package com.telvotec.coding.dev.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 *	@Description	 用来读取配置文件参数
 */
public class ResourceProperty {
	private Properties instance = null;

	public ResourceProperty(String fileName) {
		/**
		 * 读取配置文件内容
		 */

		Properties resourcesProperties = new Properties();// 属性集合对象
		try (InputStream resourcesPropertiesFile = ResourceProperty.class.getClassLoader().getResourceAsStream(fileName)) {
			resourcesProperties.load(resourcesPropertiesFile);// 将属性文件流装载到Properties对象中
			this.instance = resourcesProperties;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getProperty(String key) {
		if (this.instance == null) {
			return null;
		}
		return instance.getProperty(key);
	}

	public int getIntProperty(String key) {
		int returnValue = 0;
		String v = getProperty(key);
		try {
			// A missing key gives null, which parseInt rejects with NumberFormatException, so
			// absent and non-numeric values both return 0.
			returnValue = Integer.parseInt(v);
		} catch (NumberFormatException nfe) {
		}

		return returnValue;
	}

	public int getIntProperty(String key, int defaultValue) {
		int returnValue = 0;
		String v = getProperty(key);
		try {
			returnValue = Integer.parseInt(v);
		} catch (NumberFormatException nfe) {
			returnValue = defaultValue;
		}
		return returnValue;
	}
}
