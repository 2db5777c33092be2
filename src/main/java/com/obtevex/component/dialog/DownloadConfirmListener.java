/*
 * Inherits nextStep, so confirming runs requestSetAction, the same call dialog 2 makes.
 */
package com.obtevex.component.dialog;

import com.obtevex.page.AdapterPage;

/**
 * Confirm button of dialog 1: downloads the bell.
 */
class DownloadConfirmListener extends ConfirmListener {

	DownloadConfirmListener(DialogHelper helper, AdapterPage page) {
		super(helper, page);
	}
}
