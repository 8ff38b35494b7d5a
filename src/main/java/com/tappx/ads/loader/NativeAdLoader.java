/*
 * Loads a native ad by handing it and the listener to a new NativeAdRenderer. The ad's tracking
 * info is recorded as soon as loading starts, not on an impression callback. The timeout comes
 * from the ad, with the superclass value used when the ad's value is zero or negative.
 */
package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.ads.sdk.internal.core.config.LoaderConfig;
import com.tappx.ads.sdk.internal.model.Ad;
import com.tappx.ads.sdk.internal.model.NativeAd;

public final class NativeAdLoader extends AdLoader {
    
    public static final class NativeAdLoaderFactory implements AdLoader.AdLoaderFactory<NativeAd> {

        private final LoaderConfig config;

        public NativeAdLoaderFactory(LoaderConfig config) {
            super();
            this.config = config;
        }

        @Override
        public AdLoader<NativeAd> create() {
            return new NativeAdLoader(config);
        }

        @Override
        public boolean accepts(Ad ad) {
            return ad instanceof NativeAd;
        }
    }
    
    private NativeAdRenderer delegate;

    NativeAdLoader(LoaderConfig config) {
        super(config);
    }

    @Override
    protected long getTimeout(Ad ad) {
        return getTimeoutMillis((NativeAd) ad);
    }

    @Override
    protected void loadAd(Context context, AdLoader.AdListener listener, Ad ad) {
        load(context, listener, (NativeAd) ad);
    }
    
    protected void load(final Context context, final AdLoader.AdListener listener, NativeAd ad) {
        getTracker().track(ad.getTrackingInfo());

        delegate = new NativeAdRenderer(context);
        // The renderer is kept so that destroy can release it and clear the reference.
        delegate.load(ad, listener);
    }

    @Override
    protected void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
        
        delegate = null;
    }

    /**
     * For example, a native ad timeout of -1 yields super.getTimeout, while 3000 is returned
     * unchanged.
     */
    protected long getTimeoutMillis(NativeAd nativeAd) {
        long timeout = nativeAd.getTimeout();
        if(timeout <= 0) {
            timeout = super.getTimeout(nativeAd);
        }
        return timeout;
    }
}
