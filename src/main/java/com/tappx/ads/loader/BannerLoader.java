/*
 * Loads a mediated banner ad by building an AdView through its factory, sizing it from the ad's
 * banner size and dimensions, loading it with the caller's listener and showing it at once. The
 * view reports an impression through the runnable, which sends the ad's tracking info to the
 * tracker. Any failure during this setup becomes a NO_FILL error on the listener, and destroy
 * detaches the view and dismisses it.
 */
package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.ads.sdk.internal.core.config.LoaderConfig;
import com.tappx.ads.sdk.internal.log.Logger;
import com.tappx.ads.sdk.internal.model.Ad;
import com.tappx.ads.sdk.internal.model.AdError;
import com.tappx.ads.sdk.internal.model.MediatedAd;
import com.tappx.ads.sdk.ui.ViewUtils;

public class BannerLoader extends AdLoader {
    
    /**
     * Accepts only MediatedAd instances, which matches the cast done in loadAd.
     */
    public static final class BannerLoaderFactory implements AdLoader.AdLoaderFactory<MediatedAd> {

        private final LoaderConfig config;

        public BannerLoaderFactory(LoaderConfig config) {
            this.config = config;
        }

        @Override
        public AdLoader<MediatedAd> create() {
            return new BannerLoader(config);
        }

        @Override
        public boolean accepts(Ad ad) {
            return ad instanceof MediatedAd;
        }
    }
    
    private MediatedAd ad;
    private AdLoader.AdListener listener;
    private AdView adView;

    BannerLoader(LoaderConfig config) {
        super(config);
    }
    
    @Override
    protected void loadAd(Context context, AdLoader.AdListener listener, Ad ad) {
        load(context, listener, (MediatedAd) ad);
    }

    protected void load(Context context, AdLoader.AdListener listener, MediatedAd ad) {

        Logger.logEncoded("7qjY7245E0dfSy30XptPQ/SJdTfZfiiWf+eZ42wqMQY");

        this.listener = listener;
        this.ad = ad;
        
        String bannerSize = ad.getBannerSize();
        int width = ad.getWidth();
        int height = ad.getHeight();

        try {
        
            adView = AdView.AdViewFactory.create(context);
            adView.setSize(bannerSize, width, height);
            
            // Impression tracking is left to the view: the tracker is called only when the view
            // runs this callback.
            adView.load(listener, new Runnable() {

                @Override
                public void run() {
                    getTracker().track(BannerLoader.this.ad.getTrackingInfo());
                }
            });
            
            adView.show();
            
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
            listener.onError(AdError.NO_FILL);
        }
        catch (Exception e) {
            e.printStackTrace();
            listener.onError(AdError.NO_FILL);
        }
    }

    @Override
    protected void destroy() {
        if(adView == null) {
            return;
        }
        
        ViewUtils.removeFromParent(adView.getView());
        
        try {
            // A null listener and a null callback are handed to load before dismiss; for
            // NoOpAdView this replaces the stored listener with null.
            adView.load(null, null);
            adView.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
