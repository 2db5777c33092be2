/*
 * Checks which package is on top: for either of two store packages it posts a message to the
 * page's timeout handler after 5000 ms, otherwise it loads bells and rings.
 */
package com.obtevex.page;

import android.os.Handler;
import android.os.Message;

class AppStoreCheckHandler extends Handler {
	final LoadingPage page;
	
	AppStoreCheckHandler(LoadingPage page) {
		super();
		this.page = page;
	}
	
	@Override
	public void handleMessage(Message message) {
        // After a live-update result has arrived, further checks do nothing.
        if (page.liveUpdateResultReceived) {
            return;
        }
    	String topActivityPackageName = page.getTopPackageName();
    	if ("android.lgt.appstore".equals(topActivityPackageName) || "com.priralio.appstore".equals(topActivityPackageName)) {
            Message msg2 = new Message();
    		page.timeoutHandler.sendMessageDelayed(msg2, 5000L);
    	} else {
    		page.loadBellAndRing();
    	}
	}

}
