/*
 * Positive-button handler that hands its page to DialogHelper.showPickerDialog with picker id 6,
 * so confirming the result leads straight back into that picker.
 */
package com.obtevex.component.dialog;

import com.obtevex.component.contact.PositiveListener;
import com.obtevex.page.AdapterPage;

/**
 * Result id 53: a refused time-ring input; the picker is shown again.
 */
class PageResultListenerB implements PositiveListener {
	final DialogHelper helper;
	private final AdapterPage page;

	PageResultListenerB(DialogHelper helper, AdapterPage page) {
		this.helper = helper;
		this.page = page;
	}

	@Override
	public void onPositive() {
		helper.showPickerDialog(page, 6);
	}
}
