/*
 * Keeps the guide page's tab bar and list content in step with the pager page the user lands on.
 */
package com.obtevex.page;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.obtevex.util.Logger;

class GuidePageChangeListener implements OnPageChangeListener {
	GuidePageChangeListener(GuidePage page) {
		this.page = page;
	}

	public void onPageScrollStateChanged(int scrollstate) {
	}

	public void onPageScrolled(int idx, float percent, int offset) {
	}

	public void onPageSelected(int tab) {
		Logger.logNewFeature("PageListener", (new StringBuilder())
				.append("onPageSelected : ").append(tab).toString());
		this.page.selectTab(tab);
		// Page indices map to list types: 0 MusicBellRing, 1 Bell, 2 Ring, 3 Mp3; any other index
		// only updates the tab selection.
		switch (tab) {
		case 1:
			this.page.changeGuideList("Bell");
			break;
		case 2:
			this.page.changeGuideList("Ring");
			break;
		case 3:
			this.page.changeGuideList("Mp3");
			break;
		case 0:
			this.page.changeGuideList("MusicBellRing");
			break;
		}

	}

	final GuidePage page;
}
