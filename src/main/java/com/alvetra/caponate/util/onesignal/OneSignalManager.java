/*
 * Lazily created singleton whose init does nothing. isOneSignalNotification returns true only when
 * the bundle's "custom" string parses as a JSON object with an "i" entry. A missing key, bad JSON
 * or a null bundle all yield false.
 */
package com.alvetra.caponate.util.onesignal;

import android.os.Bundle;

import org.json.JSONObject;

@Deprecated
public class OneSignalManager {
    public static OneSignalManager instance;

    public OneSignalManager() {}

    public static OneSignalManager getInstance() {
        if (instance == null) {
            instance = new OneSignalManager();
        }
        return instance;
    }

    public void init(final String appID) {
    }

    public boolean isOneSignalNotification(Bundle bundle) {
        boolean isOSNotification = false;
        try {
            if (bundle.containsKey("custom")) {
                JSONObject customObj = new JSONObject(bundle.getString("custom"));
                isOSNotification = customObj.has("i") && customObj.optString("i", null) != null;
            }
        } catch (Throwable t) {
            isOSNotification = false;
        }
        return isOSNotification;
    }
}
