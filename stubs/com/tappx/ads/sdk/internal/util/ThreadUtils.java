// Stand-in for Tappx's SDK: main thread helpers.
package com.tappx.ads.sdk.internal.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
