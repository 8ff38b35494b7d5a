// Stand-in for Tappx's SDK: the base of the ad loaders.
package com.tappx.ads.loader;

import android.content.Context;
import android.view.View;

import com.tappx.ads.sdk.internal.Tracker;
import com.tappx.ads.sdk.internal.core.config.LoaderConfig;
import com.tappx.ads.sdk.internal.model.Ad;
import com.tappx.ads.sdk.internal.model.AdError;

public abstract class AdLoader<T extends Ad> {
    public interface AdListener {
        void onLoaded(View view);

        void onError(AdError error);
    }

    public interface AdLoaderFactory<T extends Ad> {
        AdLoader<T> create();

        boolean accepts(Ad ad);
    }

    private final LoaderConfig config;

    AdLoader(LoaderConfig config) {
        this.config = config;
    }

    protected Tracker getTracker() {
        return config.getTracker();
    }

    protected abstract void loadAd(Context context, AdListener listener, T ad);

    protected abstract void destroy();

    protected long getTimeout(Ad ad) {
        return config.getTimeoutMillis();
    }

    public void load(Context context, AdListener listener, T ad) {
        loadAd(context, listener, ad);
    }
}
