/*
 * When a dialog is cancelled, puts the page's shared clickListener back on joinLayout so taps on
 * that layout reach it.
 */
package com.obtevex.page;

import android.content.DialogInterface;

class EventListCancelListener implements DialogInterface.OnCancelListener {

    private final EventListPage page;

    EventListCancelListener(EventListPage aPage) {

        this.page = aPage;
    }

    @Override
    public void onCancel(DialogInterface aDialog) {

        this.page.joinLayout.setOnClickListener(this.page.clickListener);
    }
}
