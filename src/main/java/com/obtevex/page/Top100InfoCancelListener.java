/*
 * Dialog cancel handler that saves the INFO notice level in AppPrefs under the static
 * Top100Page.noticeCode, but only when the given button is selected.
 */
package com.obtevex.page;

import android.content.DialogInterface;
import android.widget.ImageButton;

import com.obtevex.util.AppPrefs;

class Top100InfoCancelListener implements DialogInterface.OnCancelListener {
    private final ImageButton confirmButton;
    final Top100Page page;

    Top100InfoCancelListener(Top100Page top100Page, ImageButton imageButton) {
        this.page = top100Page;
        this.confirmButton = imageButton;
    }

    public void onCancel(DialogInterface dialog) {
        // An unselected button saves nothing, so cancelling then behaves like dismissing without a
        // choice.
        if (this.confirmButton.isSelected()) {
            AppPrefs.saveNotiLevel(this.page.context, "INFO", Top100Page.noticeCode);
        }
    }
}
