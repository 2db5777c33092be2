/*
 * Starts the prepared page in a new task when there is an intent, optionally applies the fade/hold
 * transition, and then finishes the calling activity.
 */
package com.obtevex.page;

import android.app.Activity;
import android.content.Intent;

import com.lgu070.R;

class ActivityStartRunnable implements Runnable {
	private final Intent intent;
	final ProtocolResultRunnable runnable;
	private final boolean withTransition;
	private final Activity activity;
	ActivityStartRunnable(ProtocolResultRunnable runnable, Intent intent, Activity activity, boolean hasTransition) {
		this.runnable = runnable;
		this.intent = intent;
		this.activity = activity;
		withTransition = hasTransition;
    }

	@Override
	public void run() {
        if (intent != null)
        {
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	activity.startActivity(intent);
		}
        if(this.withTransition)
        	activity.overridePendingTransition(R.anim.fade, R.anim.hold);
        // Runs even when the intent is null, so the activity closes whether or not a page was
        // started.
        activity.finish();
	}
}
