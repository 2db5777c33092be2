package com.obtevex.page;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obtevex.util.Logger;

/**
 * Four fixed pages; each tab's list view is built once and reused, and it starts loading on first
 * creation.
 */
class GuidePagerAdapter extends PagerAdapter {
	public GuidePagerAdapter(GuidePage page, Context context) {
		this.page = page;
	}

	public void destroyItem(View viewGroup, int positionInt, Object object) {
		((ViewPager) viewGroup).removeView((View) object);
	}

	public int getCount() {
		return 4;
	}

	/**
	 * Stores the last container it was given.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		Logger.logNewFeature(page.tag, "instantiateItem : " + position);
		this.container = container;
		switch (position) {
		// Unreachable while getCount returns 4; positions 0 to 3 are all handled below.
		default:
			return super.instantiateItem(container, position);

		case 1:
			if (null == page.bellList) {
				page.bellList = new GuideListView(page, page);
				page.bellList.showLoading();
				page.loadBellTab();
			}
			// The view is added again on every call; destroyItem is what removes it, which keeps
			// one view from having two parents.
			this.container.addView(page.bellList);
			return page.bellList;

		case 2:
			if (null == page.ringList) {
				page.ringList = new GuideListView(page, page);

				page.ringList.showLoading();
				page.loadRingTab();
			}
			this.container.addView(page.ringList);
			return page.ringList;

		case 3:
			if (null == page.mp3List) {
				page.mp3List = new GuideListView(page, page);

				page.mp3List.showLoading();
				page.loadMp3Tab();
			}
			this.container.addView(page.mp3List);
			return page.mp3List;

		case 0:
			if (null == page.musicBellRingList) {
				page.musicBellRingList = new GuideListView(page, page);

				page.musicBellRingList.showLoading();
				page.loadMusicBellRingTab();
			}
			this.container.addView(page.musicBellRingList);
			return page.musicBellRingList;
		}

	}

	/**
	 * Each page's key object is its view, so identity comparison works.
	 */
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	ViewGroup container;
	final GuidePage page;
}
