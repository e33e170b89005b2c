/*
 * Checked exception holding a caller-supplied message; getMessage returns that stored text rather
 * than the message kept by Exception itself.
 */
package com.telvotec.coding.dev.connection.exception;

public class HSMSessionException extends Exception{

	private String message;
	public HSMSessionException(String message) {
		this.message = message;
	}
	@Override
	public String getMessage() {
		return this.message;
	}
}
