/*
 * Negative-button callback for the time dialog that does nothing, leaving the labels and the saved
 * range unchanged.
 */
package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

class TimeDialogCancelListener implements NegativeListener {
    final NoticeServicePage page;

    TimeDialogCancelListener(NoticeServicePage page) {
        this.page = page;
    }

    public void onNegative() {
    }
}
