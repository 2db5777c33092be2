/*
 * Caches the byte array made by a subclass's b() behind a weak reference, and a() rebuilds it
 * whenever the collector has cleared it.
 */
package com.google.android.gms.common;

import java.lang.ref.WeakReference;

abstract class ch extends i {

    /**
     * Shared empty reference, so the first a() call always builds the bytes.
     */
    private static final WeakReference b = new WeakReference((Object)null);
    private WeakReference a;

    ch(byte[] bs) {
        super(bs);
        this.a = ch.b;
    }

    @Override
    byte[] a() {
        // Locking stops concurrent callers from rebuilding and replacing the reference at once.
        synchronized (this) {
            byte[] bs = (byte[]) a.get();
            // Rebuild the bytes when the weak reference has been cleared.
            if (bs == null) {
                bs = b();
                a = new WeakReference(bs);
            }
            return bs;
        }
    }

    protected abstract byte[] b();
}
