/*
 * Registers the device's GCM token with the app's server once, and records success in the default
 * shared preferences under "sentTokenToServer". While that flag is false, each intent fetches a
 * token and gives it to CleverTap. It then starts an AsyncTask that sends the token through
 * GCMManager.registerDevice. After the flag is set, each intent only passes the token stored by
 * GCMManager on to CleverTap.
 */
package com.alvetra.caponate.util.notifications;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.alvetra.caponate.ApplicationContextProvider;
import com.alvetra.caponate.app.App;
import com.alvetra.caponate.util.clevertap.CleverTapManager;

import java.net.HttpURLConnection;

public class RegistrationIntentService extends IntentService {
    private static final String TAG = "RegIntentService";
    private AsyncTask<Void, Void, Void> mRegisterTask;

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
        if (!sentToken) {
            try {
                // TAG is a string constant, so every instance in the process locks the same object
                // while fetching a token and starting the task. The server call itself runs later
                // in the task, outside this lock.
                synchronized (TAG) {
                    final InstanceID instanceID = InstanceID.getInstance(this);
                    // getToken blocks on the network, which is allowed here because onHandleIntent
                    // runs on the service's worker thread.
                    final String token = instanceID.getToken(GCMManager.getInstance().getSenderID(), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                    CleverTapManager.getInstance().registerGCMToken(token);
                    Log.i(TAG, "GCM Registration Token: " + token);
                    final Context context = ApplicationContextProvider.getContext();

                    mRegisterTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            int respCode = GCMManager.getInstance().registerDevice(context, App.getInstance().getAppId(), token, null, null);
                            // Any status other than 200 unregisters the token and leaves the flag
                            // false, so the next intent tries again.
                            if(respCode != HttpURLConnection.HTTP_OK) {
                                GCMManager.getInstance().unregister(token, instanceID);
                            } else {
                                GCMManager.getInstance().storeToken(token);
                                // The flag is set only after the server returned 200 and the token
                                // was stored.
                                sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            // The field is cleared when the task finishes.
                            mRegisterTask = null;
                        }
                    };
                    mRegisterTask.execute(null, null, null);
                }
            } catch (Exception e) {
                // Only failures up to starting the task reach this handler; exceptions inside
                // doInBackground are not caught here.
                Log.d(TAG, "Failed to complete token refresh", e);
                sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
            }
        }
        else {
            CleverTapManager.getInstance().registerGCMToken(GCMManager.getInstance().getToken());
        }
    }
}
