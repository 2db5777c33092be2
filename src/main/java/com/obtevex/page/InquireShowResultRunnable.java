package com.obtevex.page;

import android.view.View;

/**
 * Shows the guide text with the personal info, then reveals the send button.
 */
class InquireShowResultRunnable implements Runnable {
	InquireShowResultRunnable(InquirePage page) {
		this.page = page;
	}

	public void run() {
		// The guide text always ends with a newline, so the personal info starts on its own line.
		this.page.guideView.setText(this.page.guideText + this.page.personalInfo);
		this.page.sendButton.setVisibility(View.VISIBLE);
	}

	final InquirePage page;
}
