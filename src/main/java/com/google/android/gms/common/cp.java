/*
 * Passes its constructor bytes to ch, and overrides b to return the result of i.a.
 */
package com.google.android.gms.common;

final class cp extends ch {
    cp(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
