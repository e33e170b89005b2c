/*
 * Carries the inputs of an XId label conversion: a source app id, registration code and label, and
 * a destination app id, registration code, reserve and issuer id. It is a plain mutable holder
 * with no checks. Any field may be null, and the no-argument constructor leaves every field null
 * until the setters fill it in.
 */
package com.telvotec.coding.dev.func.xidlabelconversion.eid.pojo;

import com.telvotec.coding.dev.constant.EDeviceIssuerId;
import com.telvotec.coding.dev.constant.EDeviceReserve;

public class XidlabelConversionParam {

	private String id;
	private String srcAppid;			   // 源AppId
	/**
	 * Kept as the base64 text given; nothing here decodes or checks it.
	 */
	private String srcXRegcode;		   	   // 源登记码(base64)
	private String srcXidlabel;            // 源XId标签
	private String destAppid;			   // 目的APPID
	private String destXRegcode;		   // 目的登记码（base64）
	private EDeviceReserve destReserve; // 目的Reserve
	private EDeviceIssuerId destIssuerId;  // 目的IssuerId

	public XidlabelConversionParam() {
	}
	
	/**
	 * Assigns every field through its setter. The setters only store the value, so the call order
	 * here does not matter and nothing is validated.
	 */
	public XidlabelConversionParam(String id, String srcAppid, 
			String srcXRegcode, String srcXidlabel, String destAppid, 
			String destXRegcode, EDeviceReserve destReserve, EDeviceIssuerId destIssuerId) {
		this.setId(id);
		this.setSrcAppid(srcAppid);
		this.setSrcXidlabel(srcXidlabel);
		this.setSrcXRegcode(srcXRegcode);
		this.setDestAppid(destAppid);
		this.setDestXRegcode(destXRegcode);
		this.setDestReserve(destReserve);
		this.setDestIssuerId(destIssuerId);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSrcAppid() {
		return srcAppid;
	}

	public void setSrcAppid(String srcAppid) {
		this.srcAppid = srcAppid;
	}

	public String getSrcXRegcode() {
		return srcXRegcode;
	}

	public void setSrcXRegcode(String srcXRegcode) {
		this.srcXRegcode = srcXRegcode;
	}

	public String getSrcXidlabel() {
		return srcXidlabel;
	}

	public void setSrcXidlabel(String srcXidlabel) {
		this.srcXidlabel = srcXidlabel;
	}

	public String getDestAppid() {
		return destAppid;
	}

	public void setDestAppid(String destAppid) {
		this.destAppid = destAppid;
	}

	public String getDestXRegcode() {
		return destXRegcode;
	}

	public void setDestXRegcode(String destXRegcode) {
		this.destXRegcode = destXRegcode;
	}

	public EDeviceReserve getDestReserve() {
		return destReserve;
	}

	public void setDestReserve(EDeviceReserve destReserve) {
		this.destReserve = destReserve;
	}

	public EDeviceIssuerId getDestIssuerId() {
		return destIssuerId;
	}

	public void setDestIssuerId(EDeviceIssuerId destIssuerId) {
		this.destIssuerId = destIssuerId;
	}
}
