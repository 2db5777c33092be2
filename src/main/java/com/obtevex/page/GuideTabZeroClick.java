/*
 * Switches the guide pager to page 0; the page-change listener then loads the MusicBellRing list.
 */
package com.obtevex.page;

import android.view.View;

class GuideTabZeroClick implements View.OnClickListener {
	GuideTabZeroClick(GuidePage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.pager.setCurrentItem(0);
	}

	final GuidePage page;
}
