/*
 * Stand-in for Google Analytics' event hit builder (obfuscated name l): a(category), b(action),
 * c(label), then a() builds the hit. No reachable registry serves it.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class l {

	private final Map<String, String> hit = new HashMap<String, String>();

	public l() {
		hit.put("&t", "event");
	}

	public l a(String category) {
		hit.put("&ec", category);
		return this;
	}

	public l b(String action) {
		hit.put("&ea", action);
		return this;
	}

	public l c(String label) {
		hit.put("&el", label);
		return this;
	}

	public Map<String, String> a() {
		return new HashMap<String, String>(hit);
	}
}
