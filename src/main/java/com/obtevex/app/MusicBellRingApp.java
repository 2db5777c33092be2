/*
 * Fills process-wide statics once, when the process starts and before any activity runs, so other
 * code can read the installed version and the screen size in pixels without a Context; the tracker
 * is made on first request and then shared.
 */
package com.obtevex.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.google.android.gms.analytics.r;
import com.obtevex.util.Logger;

/**
 * The application: the package's version and the display's size, read once at start, and the
 * analytics tracker.
 */
public class MusicBellRingApp extends Application {

	public static String versionName = "";
	public static int versionCode;
	public static int screenWidth;
	public static int screenHeight;

	private static r tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// A failed lookup is only logged, and versionName and versionCode keep their initial
			// values.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logException(e);
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	public static synchronized r getAnalyticsTracker() {
		if (tracker == null) {
			tracker = new r();
		}
		return tracker;
	}
}
