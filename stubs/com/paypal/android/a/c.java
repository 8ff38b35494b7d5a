// Stand-in for PayPal's MECL library: the device reference token fetcher, polled by DeviceReferenceTokenThread.
package com.paypal.android.a;

import com.paypal.android.MECL.PayPal;

public class c {
    volatile int d;

    public c() {
        d = 12;
        Thread thread = new DeviceReferenceTokenThread(this);
        thread.setDaemon(true);
        thread.start();
    }

    static void access$5600(c fetcher, int state) {
        fetcher.d = state;
    }

    boolean e() {
        return PayPal.getInstance().getParentContext().getFileStreamPath("DeviceReferenceToken").exists();
    }

    // The fetch cannot complete: billing answers unpaid, so no token file is saved; look for one saved earlier.
    void f() {
        d = 8;
    }
}
