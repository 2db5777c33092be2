/*
 * Subclass of ConfirmListener whose nextStep is page.requestRingSetting, on the page field filled
 * by the super constructor.
 */
package com.obtevex.component.dialog;

import com.obtevex.page.AdapterPage;

/**
 * Confirm button of dialog 0 (ring and bell): sets the ring, then downloads the bell.
 */
class SettingConfirmListener extends ConfirmListener {

	SettingConfirmListener(DialogHelper helper, AdapterPage page) {
		super(helper, page);
	}

	@Override
	void nextStep() {
		page.requestRingSetting();
	}
}
