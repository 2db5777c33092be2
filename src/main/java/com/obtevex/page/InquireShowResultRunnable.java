package com.obtevex.page;

/**
 * 0 is View.VISIBLE.
 */
class InquireShowResultRunnable implements Runnable {
	InquireShowResultRunnable(InquirePage page) {
		this.page = page;
	}

	public void run() {
		this.page.guideView.setText(this.page.personalInfo);
		this.page.sendButton.setVisibility(0);
	}

	final InquirePage page;
}
