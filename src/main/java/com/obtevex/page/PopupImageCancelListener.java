/*
 * OnCancelListener that finishes PopupPage on a cancel, such as a back press or a touch outside,
 * but not on a plain dismiss call.
 */
package com.obtevex.page;

import android.content.DialogInterface;

/**
 * Closing the popup dialog also finishes the whole popup activity.
 */
class PopupImageCancelListener implements DialogInterface.OnCancelListener {
    final PopupPage page;

    PopupImageCancelListener(PopupPage popupPage) {
        this.page = popupPage;
    }

    public void onCancel(DialogInterface dialog) {
        this.page.finish();
    }
}
