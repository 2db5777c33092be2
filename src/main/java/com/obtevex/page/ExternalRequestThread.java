/*
 * Background thread that reports the given keyword through the client helper, keeping this network
 * call off the UI thread.
 */
package com.obtevex.page;

import com.obtevex.common.network.helper.ClientHelper;

class ExternalRequestThread extends Thread {
	private final String keyword;
	final ExternalPage page;

    ExternalRequestThread(ExternalPage page, String keyword) {
        super();
        this.page = page;
		this.keyword = keyword;
    }

    @Override
    public void run() {
    	ClientHelper.getInstance(page).reportPushIntentUrl(keyword);
    }
}
