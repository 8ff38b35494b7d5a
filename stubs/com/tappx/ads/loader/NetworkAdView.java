// Stand-in for Tappx's SDK: the network banner, a blank placeholder whose ad loads at once.
package com.tappx.ads.loader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class NetworkAdView implements AdView {
    private final View view;
    private AdLoader.AdListener listener;
    private Runnable onImpression;

    NetworkAdView(Context context) {
        if (context == null) throw new NullPointerException();
        view = new View(context);
    }

    public void setSize(String bannerSize, int width, int height) {
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public void load(AdLoader.AdListener listener, Runnable onImpression) {
        this.listener = listener;
        this.onImpression = onImpression;
    }

    public void show() {
        listener.onLoaded(view);
        onImpression.run();
    }

    public void dismiss() {
        listener = null;
    }

    public View getView() {
        return view;
    }
}
