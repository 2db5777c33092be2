/*
 * Positive-button handler that opens the system Wi-Fi settings with NETWORK_REQUEST_CODE, so the
 * return reaches the loading page's onActivityResult with that code.
 */
package com.obtevex.page;

import android.content.Intent;
import android.provider.Settings;

import com.obtevex.component.contact.PositiveListener;

class WifiSettingsListener implements PositiveListener {

	final LoadingPage page;

    WifiSettingsListener(LoadingPage page) {
        this.page = page;
    }

	@Override
	public void onPositive() {
		Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		page.startActivityForResult(intent, LoadingPage.NETWORK_REQUEST_CODE);
	}

}
