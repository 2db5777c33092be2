/*
 * Keeps the tab bar in step with swipes on the music pager. Each callback logs its event, and only
 * a page selection switches the tab, through selectTab.
 */
package com.obtevex.page;

import android.support.v4.view.ViewPager;

import com.obtevex.util.Logger;

class MyMusicPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MyMusicPage page;

	MyMusicPageChangeListener(MyMusicPage page) {
		this.page = page;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		Logger.logNewFeature("PageListener", "onPageScrollStateChanged : " + state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Logger.logNewFeature("PageListener", "onPageScrolled : " + position);
	}

	@Override
	public void onPageSelected(int position) {
		Logger.logNewFeature("PageListener", "onPageSelected : " + position);

        // Called once a swipe settles on a page, with the index of the new page.
        page.selectTab(position);
	}
}
