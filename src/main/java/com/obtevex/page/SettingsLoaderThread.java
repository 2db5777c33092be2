/*
 * A background startup step that resets cached network flags and the response cache. It then
 * copies the hidden server and log preferences into static fields of ClientHelper and Logger. run
 * does these in that order and then drops its context reference.
 */
package com.obtevex.page;

import android.content.Context;

import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.util.AppPrefs;
import com.obtevex.util.Logger;

class SettingsLoaderThread extends Thread {
	private Context context;

	SettingsLoaderThread(LoadingPage page) {
		this.context = page;
	}

	private void resetNetworkState() {
		AppPrefs.saveShowedDialog(context, false);
		AppPrefs.saveBannerEnabled(context, true);
		ClientHelper.clearResponseCache();
	}

	private void applyLogSettings() {
		String hiddenServerPreference = AppPrefs.getHiddenServer(context);
		// Values 0 to 2 select that SSL mode directly, and 3 also takes version, service code and
		// port from the user-entered server list. Anything else, including null, falls back to
		// mode 2.
		if ("0".equals(hiddenServerPreference)) {
			ClientHelper.setSslMode((byte) 0);
		} else if ("1".equals(hiddenServerPreference)) {
			ClientHelper.setSslMode((byte) 1);
		} else if ("2".equals(hiddenServerPreference)) {
			ClientHelper.setSslMode((byte) 2);
		} else if ("3".equals(hiddenServerPreference)) {
			String[] userInputServers = AppPrefs.getUserInputServer(context);
			ClientHelper.setSslMode((byte) 3);
			ClientHelper.appVersion = userInputServers[0];
			ClientHelper.serviceCode = userInputServers[1];
			try {
				// A port that is not a number is ignored and the previous port stays in place.
				ClientHelper.serverPort = Integer.parseInt(userInputServers[2]);
			} catch (Exception exception) {
			}
		} else {
			ClientHelper.setSslMode((byte) 2);
		}

		String hiddenLogPreference = AppPrefs.getHiddenLog(context);
		// Each branch sets all three flags, so switching modes never leaves one stale; an unknown
		// value turns all logging off.
		if ("systemLog".equals(hiddenLogPreference)) {
			Logger.networkDebug = false;
			Logger.debugEnabled = true;
			Logger.fileLogEnabled = false;
		} else if ("networkLog".equals(hiddenLogPreference)) {
			Logger.networkDebug = true;
			Logger.debugEnabled = false;
			Logger.fileLogEnabled = false;
		} else if ("allLog".equals(hiddenLogPreference)) {
			Logger.networkDebug = true;
			Logger.debugEnabled = true;
			Logger.fileLogEnabled = false;
		} else if ("saveLog".equals(hiddenLogPreference)) {
			Logger.networkDebug = true;
			Logger.debugEnabled = true;
			Logger.fileLogEnabled = true;
		} else {
			Logger.networkDebug = false;
			Logger.debugEnabled = false;
			Logger.fileLogEnabled = false;
		}
	}

	public void run() {
		resetNetworkState();
		applyLogSettings();
		// Releases the page reference so the finished thread no longer holds the activity.
		this.context = null;
	}
}
