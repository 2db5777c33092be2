/*
 * Stand-in for Google Play services' internal precondition helper, which no reachable registry
 * serves (called by com.google.android.gms.common.i). Only the member that the code calls.
 */
package com.google.android.gms.common.internal;

public final class p {

	public static void b(boolean condition, Object message) {
		if (!condition) {
			throw new IllegalArgumentException(String.valueOf(message));
		}
	}
}
