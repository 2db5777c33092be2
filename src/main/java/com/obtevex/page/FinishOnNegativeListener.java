/*
 * Holds the parent AdapterPage and, on the negative choice, calls its finish, so the whole screen
 * goes, not just the dialog.
 */
package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

/**
 * Closes the owning page when the negative option is chosen.
 */
class FinishOnNegativeListener 
	implements NegativeListener
{
	final AdapterPage page;
	
	FinishOnNegativeListener(AdapterPage parent) {
		this.page = parent;
	}

	@Override
	public void onNegative() {
		page.finish();
	}

}
