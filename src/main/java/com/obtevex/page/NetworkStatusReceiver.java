/*
 * Forwards three broadcasts to its AdapterPage. A headset plug turns loading on for state 1 and
 * off otherwise, audio becoming noisy dismisses loading, and a connectivity change reports a lost
 * network when Wi-Fi is not connected. Any other action is only logged.
 */
package com.obtevex.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.obtevex.util.Logger;

class NetworkStatusReceiver 
	extends BroadcastReceiver
{
	final AdapterPage page;
	
	protected String logTag = "NetWorkStatusMonitor";
	
	NetworkStatusReceiver(AdapterPage parent) {
		super();
		this.page = parent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		Logger.log(0, logTag, "MonitorBroadcastReceiver onReceive action = " + action);
		
		if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
			Bundle bundle = intent.getExtras();
			// A missing state extra reads as 0 and so turns loading off.
			int state = bundle.getInt("state");
			Logger.log(1, logTag, "이어폰이 연결 : " + state);
			if (state == 1) {
		    	page.onLoadingToggle(true);
			}
			else {
				page.onLoadingToggle(false);
			}
		}
		else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
			Logger.log(1, logTag, "ACTION_AUDIO_BECOMING_NOISY received" );
			page.dismissLoading();
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) { 
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Only Wi-Fi is checked, so losing Wi-Fi calls onNetworkLost even when another network
			// is connected.
			NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			final boolean connectedWifi = networkInfo != null && networkInfo.isConnected();
			// lost wifi connection
			if (!connectedWifi) { page.onNetworkLost(); }
		}
	}
}
