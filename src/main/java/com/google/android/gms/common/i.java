/*
 * Wraps 25 bytes of data with value semantics: equality compares the bytes returned by a(), while
 * the hash is fixed at construction from the constructor's bytes.
 */
package com.google.android.gms.common;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class i {

	private int a;

	protected i(byte certBytes[]) {
		com.google.android.gms.common.internal.p.b(certBytes.length == 25,
				"cert hash data has incorrect length");
		a = Arrays.hashCode(certBytes);
	}

	abstract byte[] a();

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof i)) {
			return false;
		}
		i ch = (i) o;
		return Arrays.equals(a(), ch.a());
	}

	@Override
	public int hashCode() {
		return a;
	}

	/**
	 * Every JVM supports ISO-8859-1, which maps each char from 0 to 255 to one byte, so the catch
	 * is not expected to run.
	 */
	protected static byte[] a(String string) {
		try {
			return string.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}
}
