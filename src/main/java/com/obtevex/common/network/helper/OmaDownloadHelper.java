/*
 * Starts an external downloader service for a URL through a process-wide singleton. startDownload
 * does nothing for type 0. For type 2 it targets a fixed downloader package with an omadownload
 * URI that repeats the URL, plus extras that request UI, a forced download, no 3G route, and the
 * product count.
 */
package com.obtevex.common.network.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obtevex.util.Logger;

public class OmaDownloadHelper {

	private static OmaDownloadHelper instance;
	private String tag = "DownloadHelper";

	private OmaDownloadHelper() {

	}

	public static OmaDownloadHelper getInstance() {
		if (instance == null) {
			instance = new OmaDownloadHelper();
		}
		return instance;
	}

	public void startDownload(Activity activity, byte callerItype, String url, int Count) {
		String action = null;
		Intent intent = null;

		if (callerItype != 0) {
			Logger.log(0, tag, url);
			if (callerItype == 2) {
				action = Intent.ACTION_RUN;
				intent = new Intent(action, Uri.parse("omadownload://" + url));
				intent.setPackage("com.priralio.downloader");
				intent.putExtra("NO_3G_ROUTE", true);
				intent.putExtra("URL", url);
				intent.putExtra("WITHUI", true);
				intent.putExtra("PRODUCT_CNT", Count);
				intent.putExtra("FORCE_DOWNLOAD", true);
			}
			activity.startService(intent);
		}
	}
}
