/*
 * Stand-in for Google Play services' com.google.android.gms.iid.InstanceID (play-services-gcm, which
 * no reachable registry serves; GCM itself is shut down). The registration token comes from the
 * setting (system property) "gms.token"; when it is unset, getToken fails as the real one does when
 * the service cannot be reached.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public class InstanceID {

	private static final InstanceID INSTANCE = new InstanceID();

	public static InstanceID getInstance(Context context) {
		return INSTANCE;
	}

	/**
	 * Ignores the entity, scope and options; the real call requests a token for them.
	 */
	public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
		String token = System.getProperty("gms.token", "");
		if (token.length() == 0) {
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		return token;
	}
}
