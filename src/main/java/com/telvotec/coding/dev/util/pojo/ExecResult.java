/*
 * Pairs a result code string with the raw output bytes of an execution, kept by reference as
 * passed to the constructor or setOut.
 */
package com.telvotec.coding.dev.util.pojo;

/**
 * 执行结果：结果码+原始输出
 */
public class ExecResult {
	private String result;
	private byte[] out;

	public ExecResult() {
	}

	public ExecResult(String result, byte[] out) {
		setResult(result);
		setOut(out);
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public byte[] getOut() {
		return out;
	}

	public void setOut(byte[] out) {
		this.out = out;
	}
}
