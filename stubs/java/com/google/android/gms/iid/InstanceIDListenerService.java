/*
 * Stand-in for Google Play services' com.google.android.gms.iid.InstanceIDListenerService
 * (play-services-gcm, which no reachable registry serves). A plain Service: a token refresh arrives
 * when the caller calls onTokenRefresh() on it.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Unlike the real service, no intent here ever calls onTokenRefresh.
 */
public class InstanceIDListenerService extends Service {

	/** Called when the registration token should be fetched again. */
	public void onTokenRefresh() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
