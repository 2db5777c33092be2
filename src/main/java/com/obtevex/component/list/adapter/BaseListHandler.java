/*
 * A main-looper Handler that passes each message's what code to the owning adapter's handleWhat
 * and does not read the message's other fields.
 */
package com.obtevex.component.list.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BaseListHandler extends Handler {
    final BaseListAdapter adapter;

    BaseListHandler(BaseListAdapter adapter, Looper looper) {
        super(looper);
        this.adapter = adapter;
    }

    public void handleMessage(Message msg) {
        this.adapter.handleWhat(msg.what);
    }
}
