/*
 * Negative-button handler that sends message 6 to the loading page's handler rather than acting
 * itself.
 */
package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

class LoadingMessageListener implements NegativeListener {
	final LoadingPage page;

    LoadingMessageListener(LoadingPage page) {
        this.page = page;
    }

	@Override
	public void onNegative() {
		page.handler.sendEmptyMessage(6);
	}
}
