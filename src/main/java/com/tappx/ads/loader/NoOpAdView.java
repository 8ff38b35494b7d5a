/*
 * Used by the AdView factory when NetworkAdView cannot be constructed. It does nothing except
 * remember the listener and, on show, log and report DEVELOPER_ERROR.
 */
package com.tappx.ads.loader;

import android.view.View;

import com.tappx.ads.sdk.internal.log.Logger;
import com.tappx.ads.sdk.internal.model.AdError;

public class NoOpAdView implements AdView {
    
    private AdLoader.AdListener listener;
    
    @Override
    public void load(AdLoader.AdListener adListener, Runnable onImpression) {
        listener = adListener;
    }

    @Override
    public void dismiss() {
        // Nothing to do here
    }
    
    @Override
    public void show() {
        Logger.logEncoded("H/rVILrKlRts/uc0QGnmA4Hk17FLoSlHY2PnqDcbgWe1PU/zQugqYichQsbmZO3F");
        
        // load must have been called first, since that is what stores the listener used here.
        listener.onError(AdError.DEVELOPER_ERROR);
    }
    
    @Override
    public View getView() {
        // There's no view, so just return null
        return null;
    }

    @Override
    public void setSize(String bannerSize, int width, int height) {
        // Nothing to do here
    }
}
