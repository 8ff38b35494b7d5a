// Stand-in for the Smart AdServer SDK (ad service): an interstitial shown as a blank Dialog once loaded.
package com.smartadserver.android.library;

import android.app.Dialog;
import android.content.Context;

import com.smartadserver.android.library.ui.SASAdView;

public class SASInterstitialView extends SASAdView {
    public SASInterstitialView(Context context) {
        super(context);
    }

    @Override
    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target, AdResponseHandler handler) {
        super.loadAd(siteId, pageId, formatId, master, target, handler);
        Dialog dialog = new Dialog(getContext());
        dialog.setOnDismissListener(d -> fireStateChanged(VIEW_HIDDEN));
        dialog.show();
        fireStateChanged(VIEW_DEFAULT);
    }
}
