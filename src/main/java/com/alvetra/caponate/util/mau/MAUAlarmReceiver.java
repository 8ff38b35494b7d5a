/*
 * Restarts MAUManager when its broadcast arrives, using settings stored through App. The user id,
 * app id, limit and server date default to -1, and the server defaults to null. MAUManager.init
 * runs on a new thread, so onReceive returns without waiting for it.
 */
package com.alvetra.caponate.util.mau;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvetra.caponate.app.App;
import com.alvetra.caponate.util.Log;

public class MAUAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "CAPOTAG_MAUAlarmReceiver";

    public MAUAlarmReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Missing values are passed to init unchanged, so MAUManager receives -1 or null whenever
        // nothing was stored.
        final int idUser = App.getInstance().retrieveIntValue("idUser", -1);
        final int idApp = App.getInstance().retrieveIntValue("idApp", -1);
        final int MAULimit  = App.getInstance().retrieveIntValue("mauLimit",-1);
        final String MAUServer = App.getInstance().retrieveStringValue("mauServer",null);
        final long serverDate = App.getInstance().retrieveLongValue("serverDate", -1);
        // The thread is not tied to the receiver's lifetime; onReceive finishes as soon as it is
        // started.
        new Thread(new Runnable() {
            public void run() {
                MAUManager.getInstance().init(context, idUser, idApp, MAULimit, MAUServer, serverDate);
            }
        }).start();
        // Logs the values read, possibly before init has run on the other thread.
        Log.d(TAG, "MAUALarmReceiver onReceive -> idUser: " + idUser + " idApp: " + idApp + " MAULimit: " + MAULimit + " MAUServer: " + MAUServer + " serverDate: " + serverDate);
    }
}
