// Stand-in for Tappx's SDK: a banner or interstitial ad.
package com.tappx.ads.sdk.internal.model;

public class MediatedAd extends Ad {
    private final String bannerSize;
    private final int width;
    private final int height;

    public MediatedAd(String bannerSize, int width, int height, String trackingInfo, long timeout) {
        super(trackingInfo, timeout);
        this.bannerSize = bannerSize;
        this.width = width;
        this.height = height;
    }

    public String getBannerSize() {
        return bannerSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
