/*
 * Defines what a banner view must do, plus a factory that builds one. Callers set the size, load
 * with a listener and an impression callback, then show. dismiss ends the view, and getView
 * exposes it so it can be removed from its parent.
 */
package com.tappx.ads.loader;

import android.content.Context;
import android.view.View;

import com.tappx.ads.sdk.internal.StringCipher;
import com.tappx.ads.sdk.internal.log.Logger;

public interface AdView {

    public static class AdViewFactory {
        
        public static AdView create(Context context) {
    
            AdView adView;
            
            // Any Throwable thrown while constructing NetworkAdView, linkage errors included, is
            // logged and the view is replaced by a NoOpAdView, so create never returns null. The
            // no-op view reports an error when it is shown.
            try {
                adView = new NetworkAdView(context);
            } catch (Throwable e) {
                Logger.log(StringCipher.decrypt("krJOYpdJwB0z9kroej+tvgvunIIlLf/GdGehIr+r2OSbd/1jAuDbW6Z7w8Rb+zP0p97z+Ss5rCSYnT4eKWDNHxv5azbxwwxG3XGQe+SC2+3s6Z9kUQ084l1qIWDEae3FGWLeg8k8luby4GoV6Q0RRg"));
                adView = new NoOpAdView();
            }
            
            return adView;
        }
    }

    void setSize(String bannerSize, int width, int height);

    void load(AdLoader.AdListener listener, Runnable onImpression);

    void show();

    void dismiss();

    View getView();

}
