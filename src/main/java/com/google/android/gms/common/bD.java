/*
 * Subclass of ch that hands the constructor's byte array to ch and supplies b() from i.a.
 */
package com.google.android.gms.common;

final class bD extends ch {
    bD(byte[] subtag) {
        super(subtag);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
