// Stand-in for the AppLovin SDK (ad service): a blank banner view whose ad loads at once.
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends View {
    private AppLovinAdLoadListener listener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadNextAd() {
        listener.adReceived(new AppLovinAd() {
        });
    }
}
