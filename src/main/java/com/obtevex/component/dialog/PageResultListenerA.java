/*
 * Positive-button handler that calls finish on the AdapterPage it was built with; the DialogHelper
 * it also holds is never used, so the outcome depends on the page alone.
 */
package com.obtevex.component.dialog;

import com.obtevex.component.contact.PositiveListener;
import com.obtevex.page.AdapterPage;

/**
 * Result id 52: the gift is done or refused for good, so the gift page closes.
 */
class PageResultListenerA implements PositiveListener {
	final DialogHelper helper;
	private final AdapterPage page;

	PageResultListenerA(DialogHelper helper, AdapterPage page) {
		this.helper = helper;
		this.page = page;
	}

	@Override
	public void onPositive() {
		page.finish();
	}
}
