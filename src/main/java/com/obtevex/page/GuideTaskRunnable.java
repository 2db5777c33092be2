package com.obtevex.page;

/**
 * Lets loadGuideList be posted to a handler or thread.
 */
class GuideTaskRunnable implements Runnable{
    final GuidePage page;

    GuideTaskRunnable(GuidePage page) {
        this.page = page;
    }

    @Override
    public void run(){
		page.buildBellList();
	}
}
