/*
 * Provides, via b(), the byte array that ch rebuilds whenever collected.
 */
package com.google.android.gms.common;

final class cm extends ch {

    cm(byte[] bs) {
        super(bs);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
