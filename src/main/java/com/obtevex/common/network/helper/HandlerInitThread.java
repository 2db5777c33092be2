/*
 * Runs a message loop on its own thread and stores a Handler bound to that loop in
 * clientHelper.handler, which stays null until run reaches that line; Looper.loop blocks until the
 * looper quits.
 */
package com.obtevex.common.network.helper;

import android.os.Handler;
import android.os.Looper;

class HandlerInitThread extends Thread {

    final ClientHelper clientHelper;

    HandlerInitThread(ClientHelper clienthelper) {
        super();
        clientHelper = clienthelper;
    }

    @Override
    public void run() {
        Looper.prepare();
        clientHelper.handler = new Handler();
        Looper.loop();
    }
}
