/*
 * Switches the music page to the Bell tab, pager item 0, after clearing the views shown for the
 * previous tab.
 */
package com.obtevex.page;

import android.view.View;

class BellTabClickListener implements View.OnClickListener {

	final MyMusicPage page;

	BellTabClickListener(MyMusicPage page) {
		this.page = page;
	}

	 public void onClick(View v) {
		 // The footer is removed only when songList3 has one, so an earlier tab switch that
		 // already removed it is harmless.
		 if (this.page.songList3.getFooterViewsCount() > 0) {

			 this.page.songList3.removeFooterView(this.page.footerView);

		 }

		 // The sub-title, sub-list, song list and ring group list are all hidden.
		 this.page.subTitleLayout.setVisibility(View.GONE);
		 this.page.subListLayout.setVisibility(View.GONE);
		 this.page.songList3.setVisibility(View.GONE);
		 this.page.ringGroupList.setVisibility(View.GONE);
		 // Paging restarts at 1 so the new tab's list loads from its first page.
		 this.page.pageNo = 1;
		 this.page.pager.setCurrentItem(0);
		 this.page.currentTab = "Bell";
	 }
}
