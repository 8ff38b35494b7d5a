// Stand-in for Tappx's SDK: the loaders' configuration.
package com.tappx.ads.sdk.internal.core.config;

import com.tappx.ads.sdk.internal.Tracker;

public class LoaderConfig {
    private final long timeoutMillis;
    private final Tracker tracker;

    public LoaderConfig(long timeoutMillis, Tracker tracker) {
        this.timeoutMillis = timeoutMillis;
        this.tracker = tracker;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public Tracker getTracker() {
        return tracker;
    }
}
