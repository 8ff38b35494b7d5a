package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.ads.sdk.internal.core.config.LoaderConfig;
import com.tappx.ads.sdk.internal.log.Logger;
import com.tappx.ads.sdk.internal.model.Ad;
import com.tappx.ads.sdk.internal.model.AdError;
import com.tappx.ads.sdk.internal.model.MediatedAd;
import com.tappx.ads.sdk.ui.ViewUtils;

public class BannerLoader extends AdLoader {
    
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
    private AdView loader;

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
        
            loader = AdView.AdViewFactory.create(context);
            loader.setSize(bannerSize, width, height);
            
            loader.load(listener, new Runnable() {

                @Override
                public void run() {
                    getTracker().track(BannerLoader.this.ad.getTrackingInfo());
                }
            });
            
            loader.show();
            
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
        if(loader == null) {
            return;
        }
        
        ViewUtils.removeFromParent(loader.getView());
        
        try {
            loader.load(null, null);
            loader.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
