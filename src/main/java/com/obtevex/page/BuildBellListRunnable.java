/*
 * Runnable whose run calls GuidePage.buildBellList on the page given at construction, and nothing
 * else.
 */
package com.obtevex.page;

/**
 * Lets loadGuideList be posted to a handler or thread.
 */
class BuildBellListRunnable implements Runnable{
    final GuidePage page;

    BuildBellListRunnable(GuidePage page) {
        this.page = page;
    }

    @Override
    public void run(){
		page.buildBellList();
	}
}
