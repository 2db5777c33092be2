/*
 * Runs off the UI thread. It fetches the chart list, then builds the external page intent and puts
 * the page data into it. Next it resets ExternalPage's static start state, and last it hands the
 * intent to ActivityStartRunnable on the UI thread.
 */
package com.obtevex.page;

import android.app.Activity;
import android.content.Intent;

import com.obtevex.common.network.helper.ClientJsonHelper;
import com.obtevex.util.Logger;

class ProtocolResultRunnable implements Runnable {
	private final boolean withTransition;
	private final Activity activity;

    ProtocolResultRunnable(Activity activity, boolean hasTransition) {
        this.activity = activity;
		withTransition = hasTransition;
    }

    /**
     * Restores the static start fields to mode 101 and empty parameters, so the next external
     * start begins from a known state.
     */
    private void resetExternalState() {
        ExternalPage.startMode = 101;
        ExternalPage.startParam1 = "";
        ExternalPage.startParam2 = "";
    }

    @Override
    public void run() {
    	try {
    		Logger.log(2, ExternalPage.TAG, "protocolProcoessResult() call");
            ClientJsonHelper.getInstance(activity.getApplicationContext()).fetchChartList();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}

        Intent intent = ExternalPage.createIntent(activity);
        ExternalPage.putPageData(activity, intent);

        resetExternalState();

        activity.runOnUiThread(new ActivityStartRunnable(this, intent, activity, withTransition));
    }
}
