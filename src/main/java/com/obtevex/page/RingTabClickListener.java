/*
 * Switches the music page to the Ring tab, pager item 1, after removing any footer from songList3
 * and hiding the sub-title, sub-list, song and ring group views.
 */
package com.obtevex.page;

import android.view.View;

class RingTabClickListener implements View.OnClickListener {

	final MyMusicPage page;

	RingTabClickListener(MyMusicPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		if (this.page.songList3.getFooterViewsCount() > 0) {

			this.page.songList3.removeFooterView(this.page.footerView);

		}

		this.page.subTitleLayout.setVisibility(View.GONE);
		this.page.subListLayout.setVisibility(View.GONE);
		this.page.songList3.setVisibility(View.GONE);
		this.page.ringGroupList.setVisibility(View.GONE);
		this.page.pageNo = 1;
		this.page.pager.setCurrentItem(1);
		this.page.currentTab = "Ring";
	}
}
