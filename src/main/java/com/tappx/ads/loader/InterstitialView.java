/*
 * Defines the steps an interstitial view goes through, called in the order prepare, load,
 * requestAd, show and finally destroy, plus a factory that builds one.
 */
package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.ads.sdk.internal.StringCipher;
import com.tappx.ads.sdk.internal.log.Logger;

public interface InterstitialView {
    
    public class InterstitialViewFactory {
        
        public static InterstitialView create(Context context) {

            InterstitialView interstitialAdView;
            
            // Any Throwable thrown while constructing NetworkInterstitialView, linkage errors
            // included, is logged and the view is replaced by a NoOpInterstitialView, so create
            // never returns null.
            try {
                interstitialAdView = new NetworkInterstitialView(context);
            } catch (Throwable e) {
                Logger.log(StringCipher.decrypt("krJOYpdJwB0z9kroej+tvgvunIIlLf/GdGehIr+r2OSbd/1jAuDbW6Z7w8Rb+zP0p97z+Ss5rCSYnT4eKWDNHxv5azbxwwxG3XGQe+SC2+3s6Z9kUQ084l1qIWDEae3FGWLeg8k8luby4GoV6Q0RRg"));
                interstitialAdView = new NoOpInterstitialView();
            }
            
            return interstitialAdView;
        }

    }

    void prepare(String bannerSize);

    void load(FullscreenAdLoader.FullscreenAdListener listener, FullscreenAdLoader adLoader, Runnable onImpression);

    void requestAd();
    
    void show();
    
    void destroy();
}
