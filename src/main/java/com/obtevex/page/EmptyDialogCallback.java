/*
 * Negative-button callback for the music page whose cancel action does nothing.
 */
package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

class EmptyDialogCallback implements NegativeListener {

	final MyMusicPage page;

	EmptyDialogCallback(MyMusicPage page) {
		this.page = page;
	}

	public void onNegative() {
	}
}
