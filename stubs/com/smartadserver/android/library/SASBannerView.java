// Stand-in for the Smart AdServer SDK (ad service): a blank banner view.
package com.smartadserver.android.library;

import android.content.Context;

import com.smartadserver.android.library.ui.SASAdView;

public class SASBannerView extends SASAdView {
    public SASBannerView(Context context) {
        super(context);
    }

    public void setRefreshInterval(int seconds) {
    }
}
