// Stand-in for Tappx's SDK: an ad to load.
package com.tappx.ads.sdk.internal.model;

public class Ad {
    private final String trackingInfo;
    private final long timeout;

    public Ad(String trackingInfo, long timeout) {
        this.trackingInfo = trackingInfo;
        this.timeout = timeout;
    }

    public String getTrackingInfo() {
        return trackingInfo;
    }

    public long getTimeout() {
        return timeout;
    }
}
