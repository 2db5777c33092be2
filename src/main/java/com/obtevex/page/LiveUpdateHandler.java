/*
 * On any message it logs, then loads directly in external-page mode or runs the live-update check
 * first.
 */
package com.obtevex.page;

import android.os.Handler;
import android.os.Message;

import com.obtevex.util.Logger;

class LiveUpdateHandler extends Handler {
	final LoadingPage page;
	
	LiveUpdateHandler(LoadingPage page) {
		super();
		this.page = page;
	}
	
	@Override
	public void handleMessage(Message message)
	{	
		Logger.log(1, page.TAG, "liveUpdate Handler");
		if (page.externalPageMode) {
			page.loadBellAndRing();
		} else {
			page.checkLiveUpdate();
		}
		
	}
}
