package com.obtevex.page;

/**
 * Shows loading, loads the personal info, then hides loading.
 */
class InquireRefreshRunnable implements Runnable {
	InquireRefreshRunnable(InquirePage page) {
		this.page = page;
	}

	public void run() {
		this.page.showLoading();
		this.page.loadPersonalInfo();
		this.page.hideLoading();
	}

	final InquirePage page;
}
