// Stand-in for Tappx's SDK: its constants.
package com.tappx.ads.sdk.internal.config;

public class Constants {
    public static final long ADVERTISING_ID_CACHE_TIME = 60 * 60 * 1000;
}
