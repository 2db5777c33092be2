/*
 * On the consent dialog's positive action, tags the page log and loads the event whose code is
 * held in the page's eventCode.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

class EventConsentListener implements PositiveListener {

    private final EventListPage page;

    EventConsentListener(EventListPage aPage) {

        this.page = aPage;
    }

    @Override
    public void onPositive() {

        this.page.logTag = "event cons agree";

        this.page.loadBellFromUrl(this.page.eventCode);
    }

}
