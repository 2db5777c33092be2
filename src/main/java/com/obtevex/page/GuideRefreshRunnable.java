package com.obtevex.page;

/**
 * Re-attaches the third tab's adapter and click listener and then refreshes it. It must run on the
 * UI thread.
 */
class GuideRefreshRunnable implements Runnable{
    final GuidePage page;

    GuideRefreshRunnable(GuidePage page) {
        this.page = page;
    }

    @Override
    public void run(){
    	page.thirdTab.setAdapter(page.thirdAdapter);
    	page.thirdTab.setOnGroupClickListener(page.groupClickListener);
		page.thirdTab.refresh();
	}
}
