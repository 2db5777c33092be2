/*
 * Stand-in for Google Play services' com.google.android.gms.gcm.GcmListenerService (play-services-gcm,
 * which no reachable registry serves; GCM itself is shut down). A plain Service: a push arrives when
 * the push stand-in calls onMessageReceived(from, data) on it.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Unlike the real service, started intents never reach onMessageReceived here.
 */
public abstract class GcmListenerService extends Service {

	/** Called with the sender and the data of a received push message. */
	public void onMessageReceived(String from, Bundle data) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
