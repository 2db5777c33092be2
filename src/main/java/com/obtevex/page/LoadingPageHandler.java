/*
 * Maps message codes to the loading page's startup steps. They run on the thread whose looper was
 * current when the handler was created.
 */
package com.obtevex.page;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoadingPageHandler extends Handler {
	LoadingPageHandler(LoadingPage page) {
		this.page = page;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			this.page.checkCarrierService();
			break;
		case 3:
			this.page.checkRoamingState();
			break;
		case 1:
			this.page.checkAirplaneMode();
			break;
		case 7:
			this.page.checkNetworkAndProceed();
			break;
		case 5:
			this.page.promptAddShortcut();
			break;
		case 4:
			this.page.checkAuthAndRegistration();
			break;
		case 6:
			this.page.sendBackKey();
			break;
		// Stops this thread's message loop, ending the run started in LoadingLooperThread.
		case 10000:
			Looper.myLooper().quit();
			break;
		case 100:
			// Abandons the store version check, if one is running, and loads bells and rings
			// directly.
			if (null != this.page.updateTask)
				this.page.updateTask.cancel(true);
			this.page.loadBellAndRing();
			break;
		}
	}

	final LoadingPage page;
}
