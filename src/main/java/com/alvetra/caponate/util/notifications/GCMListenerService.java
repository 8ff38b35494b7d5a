/*
 * Routes each incoming GCM message by its keys. Bundles carrying "wzrk_pn" go to CleverTapManager,
 * but only when "nm" holds a non-empty string. Any other bundle becomes a local notification
 * through Util, unless OneSignalManager recognises it as its own.
 */
package com.alvetra.caponate.util.notifications;

import android.app.NotificationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.alvetra.caponate.util.Util;
import com.alvetra.caponate.util.clevertap.CleverTapManager;
import com.alvetra.caponate.util.onesignal.OneSignalManager;

public class GCMListenerService extends GcmListenerService {
    private static final String TAG = "GCMListenerService";
    private NotificationManager mNotifyMgr;

    public GCMListenerService() {
        super();
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        if (data.containsKey("wzrk_pn")) {
            // A "wzrk_pn" bundle whose "nm" is missing, null or empty shows nothing, and it does
            // not fall through to the other branch.
            if (data.containsKey("nm") && data.getString("nm") != null && !data.getString("nm").equals("")) {
                CleverTapManager.getInstance().createNotification(this, data);
            }
        } else {
            // message is null when the bundle has no "message" key, and it is passed to Util as it
            // is.
            if (!OneSignalManager.getInstance().isOneSignalNotification(data))
                Util.generateNotification(this, message);
        }
    }
}
