/*
 * Holds the inputs for converting an xidlabel: the source appid, XRegcode and xidlabel, plus the
 * destination appid, XRegcode, reserve and issuer id. It is a mutable bean with no validation, so
 * any field may stay null. Values can be filled either through the full constructor or through the
 * setters.
 */
package com.telvotec.coding.dev.func.xidlabelconversion.other.pojo;

import com.telvotec.coding.dev.constant.EDeviceIssuerId;
import com.telvotec.coding.dev.constant.EDeviceReserve;

public class XidlabelConversionParam {
	private String srcAppid;
	private String srcXRegcode;
	private String srcXidlabel;
	private String destAppid;
	private String destXRegcode;
	/**
	 * The destination reserve and issuer id are typed by enums, so each holds only one of those
	 * constants or null.
	 */
	private EDeviceReserve destReserve;
	private EDeviceIssuerId destIssuerId;

	/**
	 * Leaves every field null; callers must fill them through the setters.
	 */
	public XidlabelConversionParam() {
		super();
	}

	/**
	 * srcXRegcode comes before srcXidlabel here, and five parameters are Strings, so swapped
	 * arguments still compile. Every value goes through its setter, so a subclass overriding a
	 * setter also changes construction.
	 */
	public XidlabelConversionParam(String srcAppid, String srcXRegcode, String srcXidlabel, String destAppid,
			String destXRegcode, EDeviceReserve destReserve, EDeviceIssuerId destIssuerId) {
		super();
		setSrcAppid(srcAppid);
		setSrcXidlabel(srcXidlabel);
		setSrcXRegcode(srcXRegcode);
		setDestAppid(destAppid);
		setDestXRegcode(destXRegcode);
		setDestReserve(destReserve);
		setDestIssuerId(destIssuerId);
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
