/*
 * Negative-button callback for the friend-ring dialog. It does nothing more, because the click has
 * already dismissed the dialog.
 */
package com.obtevex.component.contact;

class FriendRingCancelListener implements NegativeListener {
	final FriendRingDialogHelper helper;
	
	FriendRingCancelListener(FriendRingDialogHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onNegative() {
	}
}
