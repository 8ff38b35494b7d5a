// Stand-in for Google Play services (the device's host): a random advertising id, kept.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }

    public static class Info {
        public String getId() {
            return ID;
        }

        public boolean isLimitAdTrackingEnabled() {
            return false;
        }
    }
}
