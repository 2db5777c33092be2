/*
 * Runnable that holds an activity, message and tag so showToastOnUiThread can post them to the UI
 * thread, where run passes them unchanged to CommonUtil.showToast.
 */
package com.obtevex.util;

import android.app.Activity;

class ToastOnUiThreadTask implements Runnable {
    private final Activity context;
    private final String message;
    private final String tag;

    ToastOnUiThreadTask(Activity context, String message, String tag) {
        this.context = context;
        this.message = message;
        this.tag = tag;
    }

    @Override
    public void run() {
        CommonUtil.showToast(context, this.message, this.tag);
    }
}
