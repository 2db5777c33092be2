/*
 * Single-page ViewPager adapter for the monthly join screen. Its only page is the page's JoinView,
 * created on first instantiation, which also shows loading and starts loadBellAndRing; later
 * instantiations re-add that same view. Destroying an item only detaches the view from the pager,
 * so the view and its state survive.
 */
package com.obtevex.page;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obtevex.util.Logger;

class JoinPagerAdapter extends PagerAdapter {

	ViewGroup container;

	final MonthlyFreeJoinPage page;

	public JoinPagerAdapter(MonthlyFreeJoinPage page, Context context) {
		this.page = page;
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public int getCount() {
		return 1;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		Logger.logNewFeature(this.page.logTagName, "instantiateItem : " + position);
		this.container = container;
		Object item;
		switch (position) {
			case 0:
				// The null check keeps the load from starting again when the pager re-creates
				// position 0.
				if (this.page.loadingController == null) {
					this.page.loadingController = new JoinView(this.page, this.page);
					this.page.loadingController.showLoading();
					this.page.loadBellAndRing();
				}

				container.addView(this.page.loadingController);
				item = this.page.loadingController;
				break;
			default:
				item = super.instantiateItem(container, position);
		}

		return item;
	}

	public boolean isViewFromObject(View container, Object object) {
		return container == object;
	}
}
