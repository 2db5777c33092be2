/*
 * Fetches the banner drawable for the given path on a background thread and writes it to the
 * page's bannerDrawable field.
 */
package com.obtevex.page;

class EventLoadThread extends Thread {
    
    private final String path;

    private final EventListPage page;

    EventLoadThread(EventListPage aPage, String aPath) {
    
        super();
    
        this.page = aPage;
    
        this.path = aPath;
    }

    @Override
    public void run() {

        this.page.bannerDrawable =  this.page.getBannerDrawable(this.path);
    }

}
