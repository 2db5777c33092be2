/*
 * Gives the loading page a handler bound to this thread's looper, then starts its checks with
 * message 1.
 */
package com.obtevex.page;

import android.os.Looper;

class LoadingLooperThread extends Thread {
	LoadingLooperThread(LoadingPage page) {
		this.page = page;
	}

	public void run() {
		Looper.prepare();
		page.handler = new LoadingPageHandler(page);
		this.page.handler.sendEmptyMessage(1);
		Looper.loop();
	}

	final LoadingPage page;
}
