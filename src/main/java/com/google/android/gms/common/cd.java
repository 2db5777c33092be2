/*
 * Subclass of ch whose b() supplies the bytes ch caches weakly.
 */
package com.google.android.gms.common;

final class cd extends ch {

    cd(byte[] bs) {
        super(bs);
    }

    @Override
    protected final byte[] b() {
        return i.a("");
    }
}
