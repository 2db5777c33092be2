/*
 * Positive-button handler that hands its page to DialogHelper.showPickerDialog with picker id 9,
 * so confirming the result leads straight back into that picker again.
 */
package com.obtevex.component.dialog;

import com.obtevex.component.contact.PositiveListener;
import com.obtevex.page.AdapterPage;

/**
 * Result id 56: a refused anniversary-ring input; the picker is shown again.
 */
class PageResultListenerE implements PositiveListener {
	final DialogHelper helper;
	private final AdapterPage page;

	PageResultListenerE(DialogHelper helper, AdapterPage page) {
		this.helper = helper;
		this.page = page;
	}

	@Override
	public void onPositive() {
		helper.showPickerDialog(page, 9);
	}
}
