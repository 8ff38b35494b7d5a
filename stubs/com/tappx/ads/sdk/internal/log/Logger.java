// Stand-in for Tappx's SDK: its logger.
package com.tappx.ads.sdk.internal.log;

import android.util.Log;

import com.tappx.ads.sdk.internal.StringCipher;

public class Logger {
    public static void log(String s) {
        Log.d("Tappx", s);
    }

    public static void logEncoded(String s) {
        log(StringCipher.decrypt(s));
    }
}
