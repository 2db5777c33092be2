/*
 * Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil
 * (play-services-base). It answers from the setting (system property) "gms.available": the result
 * code to report, 0 meaning Play services are present; when unset it reports 1 (service missing).
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

	/**
	 * The context is ignored here, unlike the real method, which checks the device's installed
	 * Play services.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return Integer.parseInt(System.getProperty("gms.available", "1"));
	}

	/** Missing (1), update required (2), disabled (3) and invalid (9) are the user-recoverable codes. */
	public static boolean isUserRecoverableError(int errorCode) {
		return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
	}
}
