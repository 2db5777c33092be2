/*
 * Positive-button callback for the music page whose confirm action does nothing.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

class EmptyCallback implements PositiveListener {

	final MyMusicPage page;

	EmptyCallback(MyMusicPage page) {
		this.page = page;
	}

	public void onPositive() {
	}
}
