// Stand-in for the AppLovin SDK (ad service): the SDK entry point, nothing to set up.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
    }

    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }
}
