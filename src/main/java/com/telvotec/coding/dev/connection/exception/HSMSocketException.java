/*
 * Checked exception holding a caller-supplied message, which getMessage returns in place of the
 * Exception superclass message.
 */
package com.telvotec.coding.dev.connection.exception;

public class HSMSocketException extends Exception {

	private String message;
	public HSMSocketException(String message) {
		this.message = message;
	}
	@Override
	public String getMessage() {
		return this.message;
	}
}
