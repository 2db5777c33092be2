/*
 * Negative-button callback for the day-ring dialog. It does nothing more, because the click has
 * already dismissed the dialog.
 */
package com.obtevex.component.contact;

class DayRingCancelListener implements NegativeListener {
	final DayRingDialogHelper helper;
	
	DayRingCancelListener(DayRingDialogHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onNegative() {}
}
