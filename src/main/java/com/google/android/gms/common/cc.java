/*
 * Supplies, through b(), the byte array that ch builds lazily and caches.
 */
package com.google.android.gms.common;

final class cc extends ch {

    cc(byte[] bs) {
        super(bs);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
