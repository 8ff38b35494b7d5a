// Stand-in for Tappx's SDK: the base of the fullscreen ad loaders.
package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.ads.sdk.internal.Tracker;
import com.tappx.ads.sdk.internal.core.config.LoaderConfig;
import com.tappx.ads.sdk.internal.model.Ad;
import com.tappx.ads.sdk.internal.model.AdError;

public abstract class FullscreenAdLoader<T extends Ad> {
    public interface FullscreenAdListener {
        void onLoaded(FullscreenAdLoader loader);

        void onError(AdError error);
    }

    public interface FullscreenAdLoaderFactory<T extends Ad> {
        FullscreenAdLoader<T> create();

        boolean accepts(Ad ad);
    }

    private final LoaderConfig config;

    FullscreenAdLoader(LoaderConfig config) {
        this.config = config;
    }

    protected Tracker getTracker() {
        return config.getTracker();
    }

    protected abstract void loadAd(Context context, FullscreenAdListener listener, T ad);

    public abstract void show();

    protected long getTimeoutMillis(T ad) {
        return config.getTimeoutMillis();
    }

    protected abstract void destroy();

    public void load(Context context, FullscreenAdListener listener, T ad) {
        loadAd(context, listener, ad);
    }
}
