// Stand-in for Tappx's SDK: a native ad.
package com.tappx.ads.sdk.internal.model;

public class NativeAd extends Ad {
    public NativeAd(String trackingInfo, long timeout) {
        super(trackingInfo, timeout);
    }
}
