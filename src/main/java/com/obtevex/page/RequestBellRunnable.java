package com.obtevex.page;

import com.obtevex.util.Logger;

/**
 * Wires the bell tab's group clicks, then shows the data and hides the spinner on the UI thread.
 */
class RequestBellRunnable implements Runnable {
	RequestBellRunnable(GuidePage page) {
		this.page = page;
	}

	public void run() {
		Logger.logNewFeature(this.page.tag, "requestBell");
		this.page.bellList.setGroupClickListener(this.page.bellListener);
		this.page.bellList.showAdapter(this.page.dataSource);
		this.page.bellList.hideLoading();
	}

	final GuidePage page;
}
