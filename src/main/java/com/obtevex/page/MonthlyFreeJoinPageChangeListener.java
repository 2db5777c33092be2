/*
 * Keeps the monthly join page's tab highlight in step with the pager page the user lands on.
 */
package com.obtevex.page;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.obtevex.util.Logger;

class MonthlyFreeJoinPageChangeListener implements OnPageChangeListener {
	MonthlyFreeJoinPageChangeListener(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void onPageScrollStateChanged(int scrollstate) {
	}

	public void onPageScrolled(int idx, float percent, int offset) {
	}

	public void onPageSelected(int tab) {
		Logger.logNewFeature("PageListener", (new StringBuilder()).append("onPageSelected : ").append(tab).toString());
		this.page.selectMonthTab(tab);
		// Only page 0 changes the current tab, to Ring; every other page updates the tab highlight
		// alone and leaves the content as it was.
		switch (tab) {
		default:
			break;
		case 0:
			this.page.setCurrentMonthlyTab("Ring");
			break;
		}
	}

	final MonthlyFreeJoinPage page;
}
