package com.telvotec.coding.dev.func.messagesignatures.pojo;

import com.telvotec.coding.dev.constant.EDeviceSignType;

/**
 * 消息签名请求参数对象.
 *
 */
public class MessageSignaturesParam {
	private String id;
	private String keyFactor;
	private byte[] data;
	private EDeviceSignType signType;
	private String signFactor;
	public MessageSignaturesParam() {
		super();
	}
	public MessageSignaturesParam(String id, String keyFactor, byte[] data, EDeviceSignType signType, String signFactor) {
		super();
		setId(id);
		setKeyFactor(keyFactor);
		setData(data);
		setSignFactor(signFactor);
		setSignType(signType);
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the keyFactor
	 */
	public String getKeyFactor() {
		return keyFactor;
	}
	/**
	 * @param keyFactor the keyFactor to set
	 */
	public void setKeyFactor(String keyFactor) {
		this.keyFactor = keyFactor;
	}
	/**
	 * @return the data
	 */
	public byte[] getData() {
		return data;
	}
	/**
	 * @param data the data to set
	 */
	public void setData(byte[] data) {
		this.data = data;
	}
	/**
	 * @return the signType
	 */
	public EDeviceSignType getSignType() {
		return signType;
	}
	/**
	 * @param signType the signType to set
	 */
	public void setSignType(EDeviceSignType signType) {
		this.signType = signType;
	}
	/**
	 * @return the signFactor
	 */
	public String getSignFactor() {
		return signFactor;
	}
	/**
	 * @param signFactor the signFactor to set
	 */
	public void setSignFactor(String signFactor) {
		this.signFactor = signFactor;
	}

}
