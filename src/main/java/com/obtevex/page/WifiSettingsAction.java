/*
 * Positive dialog action that opens the system Wi-Fi settings screen via startActivityForResult,
 * so the return reaches the page's onActivityResult with request code 10000.
 */
package com.obtevex.page;

import android.content.Intent;

import com.obtevex.component.contact.PositiveListener;

class WifiSettingsAction implements PositiveListener {
    final AdapterPage adapterPage;

    WifiSettingsAction(AdapterPage adapterpage) {
        adapterPage = adapterpage;
    }

    public void onPositive() {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        adapterPage.startActivityForResult(intent, 10000);
    }
}
