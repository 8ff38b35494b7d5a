// Stand-in for the MobFox SDK (ad service): a blank banner whose ad loads at once.
package com.mobfox.sdk.bannerads;

import android.content.Context;
import android.widget.LinearLayout;

public class Banner extends LinearLayout {
    private BannerListener listener;

    public Banner(Context context, int width, int height) {
        super(context);
    }

    public static void setLoc(boolean loc) {
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void setInventoryHash(String hash) {
    }

    public void setSmart(boolean smart) {
    }

    public void load() {
        listener.onBannerLoaded(this);
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
