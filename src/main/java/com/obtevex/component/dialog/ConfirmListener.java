/*
 * Routes a confirm either to the page's step flow or to nextStep, which subclasses override for
 * each dialog.
 */
package com.obtevex.component.dialog;

import com.obtevex.component.contact.PositiveListener;
import com.obtevex.page.AdapterPage;
import com.obtevex.page.MyMusicViewDetailPage;
import com.obtevex.page.SendGiftPage;
import com.obtevex.page.ViewDetailPage;

/**
 * Confirm button of dialogs 2, 10, 11 and 12. Of these, only dialog 2 (bell download without a
 * plan) is raised by AdapterPage's own flow, whose next step is the download.
 */
class ConfirmListener implements PositiveListener {
	final DialogHelper helper;
	final AdapterPage page;

	ConfirmListener(DialogHelper helper, AdapterPage page) {
		this.helper = helper;
		this.page = page;
	}

	/**
	 * These pages run a purchase as steps of getServiceError and move to the dlg* step before
	 * they show the dialog, so confirming only has to load that step.
	 */
	static boolean runsSteps(AdapterPage page) {
		// Checked by the page's class at confirm time, so a new page that runs steps must be added
		// here.
		return page instanceof ViewDetailPage || page instanceof MyMusicViewDetailPage
				|| page instanceof SendGiftPage;
	}

	@Override
	public void onPositive() {
		if (runsSteps(page)) {
			// The page has already moved to its dlg step, so this call only continues it and
			// nextStep never runs for these pages.
			page.loadBellFromUrl(null);
		} else {
			nextStep();
		}
	}

	/** The next step of AdapterPage's own flow; for dialog 2 the bell download. */
	void nextStep() {
		page.requestSetAction();
	}
}
