// Stand-in for Tappx's SDK: the native ad renderer, which renders a blank view.
package com.tappx.ads.loader;

import android.content.Context;
import android.view.View;

import com.tappx.ads.sdk.internal.model.NativeAd;

class NativeAdRenderer {
    private final Context context;

    NativeAdRenderer(Context context) {
        this.context = context;
    }

    void load(NativeAd ad, AdLoader.AdListener listener) {
        listener.onLoaded(new View(context));
    }

    void destroy() {
    }
}
