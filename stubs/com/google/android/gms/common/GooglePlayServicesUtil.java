// Stand-in for Google Play services (the device's host): the services are there.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        // Always 0 (success) here, unlike Play services, which checks the device.
        return 0;
    }
}
