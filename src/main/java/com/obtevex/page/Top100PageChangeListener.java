/*
 * Page-change listener for the Top100 pager. On every selection it turns depth layout on only for
 * index 3 and drops search state when a tab page is reached. It then calls refresh on the existing
 * top100, latest and search panels and highlights the tab for indices 0 to 2.
 */
package com.obtevex.page;

import android.support.v4.view.ViewPager;

class Top100PageChangeListener implements ViewPager.OnPageChangeListener {
    final Top100Page page;

    Top100PageChangeListener(Top100Page top100Page) {
        this.page = top100Page;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int index) {
        // Index 3 is the search page, which exists only while the adapter's fourth page is
        // enabled.
        boolean z = true;
        Top100Page top100Page = this.page;
        if (index != 3) {
            z = false;
        }
        top100Page.setDepthLayout(z);
        // Leaving search hides the fourth page, unlocks swiping and drops the footer from the
        // search list.
        if (index < 3) {
            this.page.pagerAdapter.setFourthPageEnabled(false);
            this.page.pager.setTouchLocked(false);
            if (!(this.page.searchSection == null || this.page.searchSection.list == null)) {
                this.page.searchSection.list.removeFooterView(this.page.footerLayout);
            }
        }
        // genreSection is not refreshed here; each call pauses that panel's list on the UI thread.
        if (this.page.top100Section != null) {
            this.page.top100Section.refresh();
        }
        if (this.page.latestSection != null) {
            this.page.latestSection.refresh();
        }
        if (this.page.searchSection != null) {
            this.page.searchSection.refresh();
        }
        // Index 3 selects no tab; cases 0 to 2 fall into the empty default, which changes nothing.
        switch (index) {
            case 0:
            case 1:
            case 2:
                this.page.selectTab(index);
            default:
        }
    }
}
