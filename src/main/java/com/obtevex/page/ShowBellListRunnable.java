/*
 * Runnable for GuidePage's bell panel: it logs the requestBell feature under the page's tag, then
 * sets up and reveals the panel in one pass.
 */
package com.obtevex.page;

import com.obtevex.util.Logger;

/**
 * Wires the bell tab's group clicks, then shows the data and hides the spinner on the UI thread.
 */
class ShowBellListRunnable implements Runnable {
	ShowBellListRunnable(GuidePage page) {
		this.page = page;
	}

	public void run() {
		Logger.logNewFeature(this.page.logTagName, "requestBell");
		// The listener is set before the adapter, so groups are clickable as soon as they appear.
		this.page.bellPanel.setGroupClickListener(this.page.groupClickListener);
		this.page.bellPanel.showAdapter(this.page.bellListAdapter);
		this.page.bellPanel.hideLoading();
	}

	final GuidePage page;
}
