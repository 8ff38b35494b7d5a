// Stand-in for PayPal's MECL library: the PayPal singleton, which keeps the device reference token.
package com.paypal.android.MECL;

import android.content.Context;

public class PayPal {
    private static PayPal instance;

    private final Context parentContext;
    private volatile String deviceReferenceToken;
    private volatile boolean couldNotFetch;

    private PayPal(Context parentContext) {
        this.parentContext = parentContext;
    }

    public static PayPal init(Context parentContext) {
        instance = new PayPal(parentContext);
        return instance;
    }

    public static PayPal getInstance() {
        return instance;
    }

    public Context getParentContext() {
        return parentContext;
    }

    public void receivedDeviceReferenceToken(String token) {
        deviceReferenceToken = token;
    }

    public void couldNotFetchDeviceReferenceToken() {
        couldNotFetch = true;
    }

    public String getDeviceReferenceToken() {
        return deviceReferenceToken;
    }

    public boolean couldNotFetch() {
        return couldNotFetch;
    }
}
