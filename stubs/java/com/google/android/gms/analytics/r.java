/*
 * Stand-in for Google Analytics' tracker (obfuscated name r in the project's copy of Play services),
 * which no reachable registry serves and whose service is retired: it takes the screen name and the
 * hits and sends nothing.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class r {

	/** Sets the screen name of the hits that follow. */
	public void a(String screenName) {
	}

	/** Sends a hit. */
	public void a(Map<String, String> hit) {
	}
}
