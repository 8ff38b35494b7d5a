// Stand-in for the MobFox SDK (ad service): an interstitial shown as a blank Dialog.
package com.mobfox.sdk.interstitialads;

import android.app.Dialog;
import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public static void getLocation(boolean loc) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setInventoryHash(String hash) {
    }

    /**
     * Load succeeds at once here with no network request, unlike the MobFox SDK.
     */
    public void load() {
        listener.onInterstitialLoaded(this);
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        dialog.setOnDismissListener(d -> {
            listener.onInterstitialClosed(this);
            listener.onInterstitialFinished();
        });
        dialog.show();
        listener.onInterstitialShown(this);
    }
}
