/*
 * Switches the guide pager to page 3; the page-change listener then loads the Mp3 list.
 */
package com.obtevex.page;

import android.view.View;

class GuideTabThreeClick implements View.OnClickListener {
	GuideTabThreeClick(GuidePage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.pager.setCurrentItem(3);
	}

	final GuidePage page;
}
