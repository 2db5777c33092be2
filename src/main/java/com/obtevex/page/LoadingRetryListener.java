package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

class LoadingRetryListener implements PositiveListener {
	final LoadingPage page;

    LoadingRetryListener(LoadingPage page) {
        this.page = page;
    }

	@Override
	public void onPositive() {
		// Adds the home-screen shortcut, then sends message 6 to the loading handler.
		page.createShortcut(page);
		page.handler.sendEmptyMessage(6);
	}
}
