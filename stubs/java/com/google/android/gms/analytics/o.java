/*
 * Stand-in for Google Analytics' screen-view hit builder (obfuscated name o), which no reachable
 * registry serves.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class o {

	public Map<String, String> a() {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "screenview");
		return hit;
	}
}
