/*
 * Handles taps on event list rows by looking up the tapped row's EventItem and acting through the
 * page's shared fields.
 */
package com.obtevex.page;

import android.view.View;
import android.widget.AdapterView;

import com.obtevex.common.model.EventItem;

/**
 * Ended events ("Y") trigger a back action; others load their detail.
 */
class EventListItemClickListener implements AdapterView.OnItemClickListener {

    private final EventListPage page;

    EventListItemClickListener(EventListPage page) {
        this.page = page;
    }
    
    @Override
    public void onItemClick(AdapterView parentView, View clickedView, int position, long id) {

        // Only the exact string Y counts as ended, and position indexes eventItems directly, so
        // that list must match the adapter's order.
        if (((EventItem) this.page.eventItems.get(position)).getEndYn().equals("Y")) {
            this.page.sendBackKey();
            
        } else {
            // 이벤트 상세정보 요청
            this.page.eventCode = ((EventItem) this.page.eventItems.get(position)).getEventCode();
            // eventCode is stored on the page first because EventConsentListener later loads from
            // page.eventCode.
            this.page.logTag = "eventDetail";
            this.page.loadBellFromUrl(this.page.eventCode);
            
        }

    }
}
