package com.obtevex.page;

/**
 * Clears the fields, reloads the data, then shows the send button.
 */
class InquireRefreshRunnable implements Runnable {
	InquireRefreshRunnable(InquirePage page) {
		this.page = page;
	}

	public void run() {
		this.page.clearFields();
		this.page.loadBellAndRing();
		this.page.showSendButton();
	}

	final InquirePage page;
}
