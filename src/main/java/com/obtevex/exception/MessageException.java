/*
 * Checked exception, so callers must catch or declare it; it holds nothing but the message text.
 */
package com.obtevex.exception;

/**
 * A request failed with a message for the user.
 */
public class MessageException extends Exception {
	private static final long serialVersionUID = 1L;

	public MessageException(String message) {
		super(message);
	}
}
