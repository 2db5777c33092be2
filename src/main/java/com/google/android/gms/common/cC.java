/*
 * Subclass of ch whose b() returns i.a's result and whose constructor forwards subtag to ch.
 */
package com.google.android.gms.common;

final class cC extends ch {
    cC(byte[] subtag) {
        super(subtag);
    }

    @Override
    protected byte[] b() {
        return i.a("");
    }
}
