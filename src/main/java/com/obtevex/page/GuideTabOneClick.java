/*
 * Switches the guide pager to page 1; the page-change listener then loads the Bell list.
 */
package com.obtevex.page;

import android.view.View;

class GuideTabOneClick implements View.OnClickListener {
	GuideTabOneClick(GuidePage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.pager.setCurrentItem(1);
	}

	final GuidePage page;
}
