/*
 * Used by the interstitial factory when NetworkInterstitialView cannot be constructed. It keeps
 * the listener from load and turns requestAd into a DEVELOPER_ERROR, ignoring every other call.
 */
package com.tappx.ads.loader;

import com.tappx.ads.sdk.internal.log.Logger;
import com.tappx.ads.sdk.internal.model.AdError;

class NoOpInterstitialView implements InterstitialView {
    
    private FullscreenAdLoader.FullscreenAdListener listener;

    public NoOpInterstitialView() {
    }
    
    @Override
    public void prepare(String bannerSize) {
        // Nothing to do
    }
    
    @Override
    public void load(FullscreenAdLoader.FullscreenAdListener listener, FullscreenAdLoader adLoader, Runnable onImpression) {
        this.listener = listener;
    }
    
    @Override
    public void requestAd() {
        Logger.logEncoded("H/rVILrKlRts/uc0QGnmA4Hk17FLoSlHY2PnqDcbgWe1PU/zQugqYichQsbmZO3F");
        
        // The error is raised at requestAd, not at show, so the loader learns of the failure while
        // it is still loading.
        listener.onError(AdError.DEVELOPER_ERROR);
    }
    
    @Override
    public void show() {
        // Nothing to do
    }
    
    @Override
    public void destroy() {
        // Nothing to do
    }
}
