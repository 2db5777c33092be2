/*
 * Carries a message string only; being a RuntimeException, it needs no throws clause on the
 * methods it passes through.
 */
package com.obtevex.exception;

/**
 * The network failed under a request. Unchecked: the requests catch it where nothing declares it.
 */
public class NetworkException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NetworkException(String message) {
		super(message);
	}
}
