// Stand-in for CleverTap's SDK (engagement service): keeps the push token handed to it.
package com.clevertap.android.sdk;

import android.content.Context;

public class CleverTapAPI {
    private static CleverTapAPI instance;
    private volatile String pushToken;

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    public void pushGcmRegistrationId(String token, boolean register) {
        pushToken = register ? token : null;
    }

    public String getPushToken() {
        return pushToken;
    }
}
