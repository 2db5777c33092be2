/*
 * Positive-button callback that saves the INFO notice level under Top100Page.noticeCode only when
 * its button is selected; Top100InfoCancelListener applies the same rule on cancel.
 */
package com.obtevex.page;

import android.widget.ImageButton;

import com.obtevex.component.contact.PositiveListener;
import com.obtevex.util.AppPrefs;

class Top100InfoConfirmListener implements PositiveListener {
    private final ImageButton confirmButton;
    final Top100Page page;

    Top100InfoConfirmListener(Top100Page top100Page, ImageButton imageButton) {
        this.page = top100Page;
        this.confirmButton = imageButton;
    }

    public void onPositive() {
        if (this.confirmButton.isSelected()) {
            AppPrefs.saveNotiLevel(this.page.context, "INFO", Top100Page.noticeCode);
        }
    }
}
