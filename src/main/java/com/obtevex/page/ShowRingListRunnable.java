/*
 * Runnable for GuidePage's ring panel; unlike the other tabs it shows ringListAdapter before
 * setting the shared groupClickListener, then hides the spinner.
 */
package com.obtevex.page;

/**
 * Re-attaches the third tab's adapter and click listener and then hides its spinner. It must run
 * on the UI thread.
 */
class ShowRingListRunnable implements Runnable{
    final GuidePage page;

    ShowRingListRunnable(GuidePage page) {
        this.page = page;
    }

    @Override
    public void run(){
    	page.ringPanel.showAdapter(page.ringListAdapter);
    	page.ringPanel.setGroupClickListener(page.groupClickListener);
		page.ringPanel.hideLoading();
	}
}
