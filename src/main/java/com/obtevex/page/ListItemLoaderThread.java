/*
 * Background thread that asks the notice page for one banner drawable from requestUrl, passing
 * 1000 as the second argument, and stores the result into the shared list at listIndex.
 */
package com.obtevex.page;

import java.util.ArrayList;

class ListItemLoaderThread extends Thread {
    private final ArrayList listData;
    private final int listIndex;
    private final String requestUrl;
    final NoticeListPage page;

    ListItemLoaderThread(NoticeListPage page, ArrayList listData, int listIndex, String requestUrl) {
        super();
        this.page = page;
        this.listData = listData;
        this.listIndex = listIndex;
        this.requestUrl = requestUrl;
    }

    public void run() {
        // ArrayList.set replaces an existing slot and throws IndexOutOfBoundsException unless
        // listIndex is below the list's size, so the caller must presize the list.
        this.listData.set(this.listIndex, this.page.getBannerDrawable(this.requestUrl, 1000));
    }
}
