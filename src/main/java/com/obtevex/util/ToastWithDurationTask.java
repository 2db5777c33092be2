/*
 * Runnable posted by showToastWithDurationOnUiThread that holds an activity, message, tag and
 * toast duration. On the UI thread, run passes all four unchanged to
 * CommonUtil.showToastWithDuration.
 */
package com.obtevex.util;

import android.app.Activity;

class ToastWithDurationTask implements Runnable {
    private final Activity context;
    private final String message;
    private final String tag;
    private final int duration;

    ToastWithDurationTask(Activity context, String message, String tag, int duration) {
        this.context = context;
        this.message = message;
        this.tag = tag;
        this.duration = duration;
    }

    @Override
    public void run() {
        CommonUtil.showToastWithDuration(context, this.message, this.tag, this.duration);
    }
}
