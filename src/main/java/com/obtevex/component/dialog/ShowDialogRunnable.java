/*
 * Holds every argument of one dialog request so that one of three DialogHelper methods can be
 * called later, from whichever thread runs it.
 */
package com.obtevex.component.dialog;

import com.obtevex.page.AdapterPage;

/**
 * Shows one DialogHelper dialog on the UI thread: a picker when picker is 1, otherwise the
 * confirmation dialog when kind is 1, otherwise the result dialog with its listener id.
 */
class ShowDialogRunnable implements Runnable {
	final DialogHelper helper;
	private final int picker;
	private final int kind;
	private final AdapterPage page;
	private final int dialogId;
	private final int listenerId;

	ShowDialogRunnable(DialogHelper helper, int picker, int kind, AdapterPage page, int dialogId, int listenerId) {
		this.helper = helper;
		this.picker = picker;
		this.kind = kind;
		this.page = page;
		this.dialogId = dialogId;
		this.listenerId = listenerId;
	}

	@Override
	public void run() {
		// picker wins over kind: with picker 1, dialogId is used as the picker id and kind and
		// listenerId are ignored.
		if (picker == 1) {
			helper.showPickerDialog(page, dialogId);
		} else if (kind == 1) {
			helper.showOptionDialog(page, dialogId);
		} else {
			// listenerId is read only on this path.
			helper.showResultDialog(page, dialogId, listenerId);
		}
	}
}
