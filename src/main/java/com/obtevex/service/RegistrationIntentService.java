/*
 * Fetches the GCM registration token for the app's sender id and posts it to the backend when it
 * differs from the stored token or the device isn't marked registered. It runs on the
 * IntentService worker thread, one intent at a time, and GCMIDListenerService starts it on token
 * refresh. The outcome goes into default SharedPreferences as sentTokenToServer. A 200 response
 * stores the token, the registered flag and the device UUID in AppPrefs.
 */
package com.obtevex.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.obtevex.util.AppPrefs;
import com.obtevex.util.DeviceInfo;
import com.obtevex.util.Logger;
import com.lgu070.R;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class RegistrationIntentService extends IntentService {

	public RegistrationIntentService() {
		super("RegIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		final String TAG = "RegIntentService";
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			/*
			*	모두 synchronized 블록 내부에서 실행되므로 같은 시점에 실행되지는 않으므로 registered token 내의 경합은 발생되지 않는다.
			*/
			synchronized (TAG) {
				InstanceID instanceID = InstanceID.getInstance(this);
				String senderID = getString(R.string.gcm_defaultSenderId);
				String token = instanceID.getToken(senderID, "GCM", null);
				Logger.logNewFeature(TAG, "GCM Registration Token: " + token);
				registerToken(token);
				// The flag becomes true once getToken and registerToken return without throwing;
				// any exception, including non-IO ones escaping registerToken, sets it false.
				sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
			}
		} catch (Exception e) {
			Log.d(TAG, "Failed to complete token refresh", e);
			sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
		}
	}

	/* 서비스 업데이트 및 토큰 갱신 시에 토큰을 재등록 */
	private void registerToken(String token) {
		try {
			final String TAG = "RegIntentService";
			Logger.logNewFeature(TAG, "registered token : " + AppPrefs.getGcmDeviceToken(this));
			Logger.logNewFeature(TAG, "isRegisterd : " + AppPrefs.isPushGwRegistered(this));
			String prevToken = AppPrefs.getGcmDeviceToken(this);

			// Reads as (token non-null and changed) or not registered, so an unchanged token with
			// the registered flag false is still posted again.
			if(token != null && !token.equals(prevToken) || !AppPrefs.isPushGwRegistered(this)){        // 등록 여부 관계 없이, token 과 값이 다르면 모두 업데이트 건으로 대체
				// A stored gateway key of 0 selects the casMessage23 endpoint and the "newer"
				// request format. Any other value selects casMessage22.
				boolean newer = AppPrefs.getPushGwKey(this) == 0;
				URL url = new URL(newer ? DeviceInfo.casMessage23 : DeviceInfo.casMessage22);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				// Only a 10-second read timeout is set; the connect timeout keeps its default.
				con.setReadTimeout(10000);
				con.setUseCaches(false);
				con.setDoInput(true);
				con.setDoOutput(true);
				String deviceUuid = DeviceInfo.getDeviceUuid(this);
				String requestJson = DeviceInfo.buildUpdateRequest(this, token, deviceUuid, newer);
				con.setRequestMethod("POST");
				con.setRequestProperty("Charset","UTF-8");
				con.setRequestProperty("Content-Type","application/json; charset=utf-8");
				con.setRequestProperty("Connection", "close");
				con.setRequestProperty("Accept-Encoding", "gzip");
				OutputStreamWriter streamWriter = new OutputStreamWriter(con.getOutputStream(), "UTF-8");
				Logger.log(0, TAG, "=======================NETWORK_CONNECTED======================");
				streamWriter.write(requestJson);
				streamWriter.flush();
				int responseCode = con.getResponseCode();
				// Stored state changes only on 200, so a non-200 reply or an IOException leaves
				// the old token and flag, and the next run posts again.
				if (responseCode == 200) {
					AppPrefs.saveGcmDeviceToken(RegistrationIntentService.this, token); // Token 저장
					AppPrefs.savePushGwRegistered(this, true);
					AppPrefs.savePushGwUuid(this, deviceUuid);
				} else {
					Log.i(TAG, "Backend server response : " + responseCode);
				}
			}
		} catch (IOException ignored) {}
	}
}
