/*
 * Negative-button handler for a loading-page dialog that simply finishes the page.
 */
package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

class LoadingFinishListener implements NegativeListener {

	final LoadingPage page;

    LoadingFinishListener(LoadingPage page) {
        this.page = page;
    }
	
	@Override
	public void onNegative() {
		page.finish();

	}
}
