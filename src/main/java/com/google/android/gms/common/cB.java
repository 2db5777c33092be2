/*
 * Subclass of ch that passes its subtag bytes up to ch and overrides b() with i.a's result.
 */
package com.google.android.gms.common;

final class cB extends ch {
    cB(byte[] subtag) {
        super(subtag);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
