/*
 * Asks a public store-lookup web service for the latest published version of this app, then picks
 * an update path on the UI thread. doInBackground returns the raw response text, or null on any
 * exception. onPostExecute first removes any pending message 100 from the page's handler.
 * LoadingPageHandler treats that message as a cue to cancel the page's update task and load bells
 * and rings instead. A result then leads to opening the store, showing the live-update dialog, or
 * the old live update.
 */
package com.obtevex.page;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import com.obtevex.util.Logger;

class CheckGoogleStoreTask extends AsyncTask {
	CheckGoogleStoreTask(LoadingPage page) {
		this.page = page;
	}

	protected Object fetchStoreJson(String... parameters) {
		try {
			StringBuffer storeJsonBuffer = new StringBuffer();
			BufferedReader bufferedReader = null;
			HttpURLConnection httpConnection = (HttpURLConnection) new URL("https://androidquery.appspot.com/api/market?app="
					+ this.page.getPackageName()).openConnection();
			if (httpConnection != null) {
				httpConnection.setConnectTimeout(10000);
				bufferedReader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(), "UTF-8"));
				String line;
				// Lines are joined with no separator between them, which the JSON parser
				// tolerates.
				for (; (line = bufferedReader.readLine()) != null; storeJsonBuffer.append(line)) {
				}

				bufferedReader.close();
				httpConnection.disconnect();
			}

			Logger.log(1, this.page.TAG, (new StringBuilder()).append("Google Store Json Query : ").append(storeJsonBuffer.toString()).toString());
			return storeJsonBuffer.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// Null tells onPostExecute the lookup failed, which sends it straight to the old live
		// update.
		return null;
	}

	protected Object doInBackground(Object arguments[]) {
		// execute() is called with no arguments, and the lookup takes none.
		return fetchStoreJson();
	}

	protected void onCancelled() {
		Logger.logNewFeature(this.page.TAG, "CheckGoogleStoreTask onCancelled");
	}

	protected void onPostExecute(Object result) {
		this.page.handler.removeMessages(100);
		if (null == result) {
			this.page.launchOldLiveUpdate();
		} else {
			try {
				String latestVersionName = null;
				// A non-JSON body or a missing "version" key throws JSONException, which falls
				// back to the old live update.
				JSONObject resultJson = new JSONObject(result.toString());
				if (null != resultJson)
					latestVersionName = resultJson.getString("version");
				// compareVersion's result picks the path: 10 opens the store, 20 shows the
				// live-update dialog, and any other value falls back to the old live update.
				switch (this.page.compareVersion(latestVersionName)) {
				case 10:
					this.page.openStoreUpdate();
					break;
				case 20:
					this.page.showUpdateLiveDialog();
					break;
				default:
					this.page.launchOldLiveUpdate();
					break;
				}
			} catch (JSONException jsonException) {
				jsonException.printStackTrace();
				this.page.launchOldLiveUpdate();
			}
		}
	}

	final LoadingPage page;
}
