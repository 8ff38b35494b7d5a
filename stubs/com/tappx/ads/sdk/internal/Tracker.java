// Stand-in for Tappx's SDK: the impression tracker, which keeps what it is given.
package com.tappx.ads.sdk.internal;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    private final List<String> tracked = new ArrayList<String>();

    public void track(String trackingInfo) {
        tracked.add(trackingInfo);
    }

    public List<String> getTracked() {
        return tracked;
    }
}
