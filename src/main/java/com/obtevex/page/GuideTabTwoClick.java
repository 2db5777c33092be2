/*
 * Switches the guide pager to page 2; the page-change listener then loads the Ring list.
 */
package com.obtevex.page;

import android.view.View;

class GuideTabTwoClick implements View.OnClickListener {
	GuideTabTwoClick(GuidePage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.pager.setCurrentItem(2);
	}

	final GuidePage page;
}
