/*
 * On a dialog's negative action, hides both detail views and shows the event list instead.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.component.contact.NegativeListener;

class EventListShowListener implements NegativeListener {

    private final EventListPage page;

    EventListShowListener(EventListPage aPage) {

        this.page = aPage;
    }

    @Override
    public void onNegative() {

        this.page.detailLayout.setVisibility(View.GONE);

        this.page.detailScroll.setVisibility(View.GONE);

        this.page.eventList.setVisibility(View.VISIBLE);

        // With no adapter set yet, no list has been loaded, so the list request runs only while
        // the adapter is unset.
        if (this.page.eventList.getAdapter() == null) {

            this.page.logTag = "list";
            this.page.loadBellTask("event list");
        }

    }

}
