/*
 * Loads a mediated interstitial through an InterstitialView from its factory. It calls prepare
 * with the ad's banner size, then load with the listener, this loader and an impression runnable
 * that reports the ad's tracking info, then requestAd. Showing is a separate step driven by show,
 * which does nothing until a view exists. Setup failures, including linkage errors, become a
 * NO_FILL error, while exceptions from show or destroy are printed and not rethrown.
 */
package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.ads.sdk.internal.core.config.LoaderConfig;
import com.tappx.ads.sdk.internal.log.Logger;
import com.tappx.ads.sdk.internal.model.Ad;
import com.tappx.ads.sdk.internal.model.AdError;
import com.tappx.ads.sdk.internal.model.MediatedAd;

public class InterstitialLoader 
       extends FullscreenAdLoader<MediatedAd> {
    
    private FullscreenAdLoader.FullscreenAdListener listener;

    InterstitialLoader(LoaderConfig config) {
        super(config);
    }

    private MediatedAd ad;
    
    private InterstitialView interstitialView;

    @Override
    protected void loadAd(Context context, FullscreenAdLoader.FullscreenAdListener listener, MediatedAd ad) {

        // The listener and ad are stored before the view is built, so the impression runnable can
        // read the ad.
        this.listener = listener;
        String bannerSize = ad.getBannerSize();
        this.ad = ad;

        try {
        
            Logger.logEncoded("EecDzDUbtS5qsctGaW8eDzBBqoEJJw2EaiO9g7mmMkc");
            
            interstitialView = InterstitialView.InterstitialViewFactory.create(context);

            interstitialView.prepare(bannerSize);

            interstitialView.load(listener, this, new Runnable() {
                @Override
                public void run() {
                    getTracker().track(InterstitialLoader.this.ad.getTrackingInfo());
                }
            });

            // requestAd starts the fetch; NoOpInterstitialView instead reports DEVELOPER_ERROR to
            // the listener at this point.
            interstitialView.requestAd();

        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
            listener.onError(AdError.NO_FILL);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(AdError.NO_FILL);
        }
    }

    @Override
    public void show() {
        
        if(interstitialView == null) {
            return;
        }
        
        try {
            interstitialView.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    protected long getTimeoutMillis(MediatedAd ad) {
        // Uses the ad's own timeout when it is positive; zero or a negative value falls back to
        // the superclass default. So a timeout of 0 gives the default, and 8000 gives 8000.
        long timeout = ad.getTimeout();
        if(timeout <= 0) {
            timeout = super.getTimeoutMillis(ad);
        }
        return timeout;
    }

    @Override
    protected void destroy() {
        if(interstitialView == null) {
            return;
        }
        
        try {
            interstitialView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static class InterstitialLoaderFactory
    implements FullscreenAdLoader.FullscreenAdLoaderFactory<MediatedAd> {

        private final LoaderConfig config;

        public InterstitialLoaderFactory(LoaderConfig config) {
            super();
            this.config = config;
        }

        @Override
        public FullscreenAdLoader<MediatedAd> create() {
            return new InterstitialLoader(config);
        }

        @Override
        public boolean accepts(Ad ad) {
            // Accepts any MediatedAd, the type that loadAd is declared to take.
            return ad instanceof MediatedAd;
        }
    }
}
