// Stand-in for the AppLovin SDK (ad service): an interstitial shown as a blank Dialog.
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {
    private final AppLovinAd ad = new AppLovinAd() {
    };
    private final Context context;
    private AppLovinAdDisplayListener listener;
    private boolean loaded;
    private boolean showing;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.listener = listener;
    }

    public void setAdLoadListener(AppLovinAdLoadListener loadListener) {
        // Setting the load listener marks an ad loaded and reports it at once; in the AppLovin SDK
        // it only registers the listener.
        loaded = true;
        loadListener.adReceived(ad);
    }

    public boolean isAdReadyToDisplay() {
        return loaded && !showing;
    }

    public void show() {
        showing = true;
        Dialog dialog = new Dialog(context);
        dialog.setOnDismissListener(d -> {
            showing = false;
            listener.adHidden(ad);
        });
        dialog.show();
        listener.adDisplayed(ad);
    }
}
