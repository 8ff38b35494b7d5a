// Stand-in for Tappx's SDK: why an ad did not load.
package com.tappx.ads.sdk.internal.model;

public enum AdError {
    NO_FILL, DEVELOPER_ERROR
}
