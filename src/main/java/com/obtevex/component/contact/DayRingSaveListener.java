/*
 * Positive-button callback for the day-ring dialog. It joins the seven day flags into a digit
 * string, then either shows a message when no day is chosen or stores the string and passes it to
 * requestPlayAction.
 */
package com.obtevex.component.contact;

import com.obtevex.component.dialog.DialogHelper;
import com.obtevex.page.AdapterPage;

class DayRingSaveListener implements PositiveListener {
	final DayRingDialogHelper helper;
	private final AdapterPage page;
	
	DayRingSaveListener(DayRingDialogHelper helper, AdapterPage page) {
		this.helper = helper;
		this.page = page;
	}
	
	@Override
	public void onPositive() {
		// The order is Sunday, then Monday to Saturday. For example, Monday and Friday alone give
		// "0100010".
		String date = "" + helper.daySelected[1] + helper.daySelected[2] + helper.daySelected[3] + helper.daySelected[4] + helper.daySelected[5] + helper.daySelected[6] + helper.daySelected[7];
		if (date.matches("0000000")) {
			DialogHelper.getInstance().showOnUiThread(page, 114, 0, 0, 55);
		} else {
			DialogHelper.getInstance().setValue(date);
			page.requestPlayAction(date);
		}
	}
}
