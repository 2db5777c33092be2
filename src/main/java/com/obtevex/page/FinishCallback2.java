package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

/**
 * Closes the owning page when the negative option is chosen.
 */
class FinishCallback2 
	implements NegativeListener
{
	final AdapterPage page;
	
	FinishCallback2(AdapterPage parent) {
		this.page = parent;
	}

	@Override
	public void onNegative() {
		page.finish();
	}

}
