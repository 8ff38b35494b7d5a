// Stand-in for the AppLovin SDK (ad service): a rewarded video shown as a blank Dialog.
package com.applovin.adview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinIncentivizedInterstitial {
    private final AppLovinAd ad = new AppLovinAd() {
    };
    private boolean loaded;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    /**
     * Here preload reports success at once and never fails, unlike the AppLovin SDK, which loads
     * over the network.
     */
    public void preload(AppLovinAdLoadListener listener) {
        loaded = true;
        listener.adReceived(ad);
    }

    public boolean isAdReadyToDisplay() {
        return loaded;
    }

    public void show(Activity activity, Object rewardListener, Object playbackListener, AppLovinAdDisplayListener listener) {
        loaded = false;
        Dialog dialog = new Dialog(activity);
        dialog.setOnDismissListener(d -> listener.adHidden(ad));
        dialog.show();
        listener.adDisplayed(ad);
    }
}
