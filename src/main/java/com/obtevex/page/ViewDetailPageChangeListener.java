/*
 * Page-change listener for the detail pager. For indices 0 to 3 it shows the matching ring-bell,
 * mp3, bell or ring tab only when the page reports that content available, then calls selectTab
 * with the index.
 */
package com.obtevex.page;

import android.support.v4.view.ViewPager;

class ViewDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewDetailPage page;

    ViewDetailPageChangeListener(ViewDetailPage viewDetailPage) {
        this.page = viewDetailPage;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int index) {
        // An unavailable type leaves its tab as it is; e.g. index 1 with checkMp3Available false
        // skips showMp3Tab but still selects tab 1.
        switch (index) {
            case 0:
                if (this.page.checkRingBellAvailable()) {
                    this.page.showRingBellTab(true);
                    break;
                }
                break;
            case 1:
                if (this.page.checkMp3Available()) {
                    this.page.showMp3Tab(true);
                    break;
                }
                break;
            case 2:
                if (this.page.checkBellAvailable()) {
                    this.page.showBellTab(true);
                    break;
                }
                break;
            case 3:
                if (this.page.checkRingAvailable()) {
                    this.page.showRingTab(true);
                    break;
                }
                break;
        }
        // Runs for every index, including any outside 0 to 3 that the switch ignores.
        this.page.selectTab(index);
    }
}
