// Stand-in for Tappx's SDK: the network interstitial, a blank dialog whose ad loads at once.
package com.tappx.ads.loader;

import android.app.Dialog;
import android.content.Context;

class NetworkInterstitialView implements InterstitialView {
    private final Context context;
    private String bannerSize;
    private FullscreenAdLoader.FullscreenAdListener listener;
    private FullscreenAdLoader adLoader;
    private Runnable onImpression;
    private Dialog dialog;

    NetworkInterstitialView(Context context) {
        if (context == null) throw new NullPointerException();
        this.context = context;
    }

    public void prepare(String bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void load(FullscreenAdLoader.FullscreenAdListener listener, FullscreenAdLoader adLoader, Runnable onImpression) {
        this.listener = listener;
        this.adLoader = adLoader;
        this.onImpression = onImpression;
    }

    public void requestAd() {
        listener.onLoaded(adLoader);
    }

    public void show() {
        dialog = new Dialog(context);
        dialog.show();
        onImpression.run();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
