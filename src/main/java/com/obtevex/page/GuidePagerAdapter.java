/*
 * Supplies the four guide pager pages, each a GuideListView kept in a field on the guide page and
 * built lazily. The first time a position is instantiated, its panel is created, set to loading
 * and told to fetch its data. Later instantiations reuse the same panel, so its contents survive
 * paging away and back. destroyItem only detaches the view from the pager, which is what makes
 * this reuse possible.
 */
package com.obtevex.page;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obtevex.util.Logger;

class GuidePagerAdapter extends PagerAdapter {
	public GuidePagerAdapter(GuidePage page, Context context) {
		this.page = page;
	}

	public void destroyItem(View viewGroup, int positionInt, Object object) {
		((ViewPager) viewGroup).removeView((View) object);
	}

	public int getCount() {
		// Must match the positions handled in instantiateItem and the indices handled in
		// GuidePageChangeListener.
		return 4;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		Logger.logNewFeature(page.logTagName, "instantiateItem : " + position);
		this.container = container;
		switch (position) {
		default:
			return super.instantiateItem(container, position);

		case 1:
			if (null == page.bellPanel) {
				page.bellPanel = new GuideListView(page, page);
				page.bellPanel.showLoading();
				page.refreshBell();
			}
			// The panel is added again on each instantiation, which depends on destroyItem having
			// removed it from the container before.
			this.container.addView(page.bellPanel);
			return page.bellPanel;

		case 2:
			if (null == page.ringPanel) {
				page.ringPanel = new GuideListView(page, page);

				page.ringPanel.showLoading();
				page.refreshRing();
			}
			this.container.addView(page.ringPanel);
			return page.ringPanel;

		case 3:
			if (null == page.mp3Panel) {
				page.mp3Panel = new GuideListView(page, page);

				page.mp3Panel.showLoading();
				page.loadBellAndRing();
			}
			this.container.addView(page.mp3Panel);
			return page.mp3Panel;

		case 0:
			if (null == page.musicBellRingPanel) {
				page.musicBellRingPanel = new GuideListView(page, page);

				page.musicBellRingPanel.showLoading();
				page.refreshInfo();
			}
			this.container.addView(page.musicBellRingPanel);
			return page.musicBellRingPanel;
		}

	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	ViewGroup container;
	final GuidePage page;
}
