/*
 * Dialog confirm callback that returns the owning AdapterPage to its top page.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

class AdapterRefreshCallback implements PositiveListener {

	final AdapterPage page;

	AdapterRefreshCallback(AdapterPage page) {
		this.page = page;
	}

	public void onPositive() {
		this.page.returnToTopPage();
	}
}
