/*
 * On instance ID token refresh, starts RegistrationIntentService to fetch the new token and
 * register it.
 */
package com.obtevex.service;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GCMIDListenerService extends InstanceIDListenerService {

	@Override
	public void onTokenRefresh() {
		Intent intent = new Intent(this, RegistrationIntentService.class);
		startService(intent);
	}
}
