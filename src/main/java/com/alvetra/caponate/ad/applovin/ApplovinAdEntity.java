/*
 * Supplies AppLovin banner, rewarded video or interstitial ads for the single format this entity
 * was built with. init starts the SDK, builds one load listener and one display listener, then
 * creates the ad object matching the format and, for banner and video, starts a load. The
 * listeners record readiness (the inherited loaded flag for banners, the AdManager video flag for
 * video) and, once a video or interstitial is hidden, mark the parent section's timer done and
 * notify AdManager. requestBannerView, showInterstitial and showVideo read that state and the
 * fields init fills, so init must run first.
 */
package com.alvetra.caponate.ad.applovin;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.alvetra.caponate.ad.AdEntity;
import com.alvetra.caponate.ad.AdManager;
import com.alvetra.caponate.ad.AdSector;
import com.alvetra.caponate.section.SectionManager;
import com.alvetra.caponate.util.Log;

public class ApplovinAdEntity extends AdEntity {

	AppLovinAdView adView;

	AppLovinIncentivizedInterstitial myIncent;
	AppLovinInterstitialAdDialog adDialog;
	
	AppLovinAdDisplayListener appLovinAdDisplayListener;
	AppLovinAdLoadListener appLovinAdLoadListener;
	
	public ApplovinAdEntity(AdManager.AdProvider provider, AdManager.AdFormat format, String id, AdSector parent) {
		super(provider, format, id, parent);
	}
	
	@Override public void init() {
		
		AppLovinSdk.initializeSdk(SectionManager.getInstance().getCurrentActivity()); 
		
		// One load listener serves all three formats; only banner and video change state on
		// receipt, and a failure is only logged, so the current readiness is left as it was.
		appLovinAdLoadListener = new AppLovinAdLoadListener() {
	        @Override
	        public void adReceived(AppLovinAd appLovinAd) {
	        	
	        	Log.d("XXXX", "Applovin " + format.toString() + " adReceived");
	      
	        	switch (format) {
				case BANNER:
					loaded = true;
					break;
				case VIDEO:
					AdManager.getInstance().setVideoLoaded(true);
					break;
				default:
					break;
				}
	        }

	        @Override
	        public void failedToReceiveAd(int errorCode) {
	        	Log.d("XXXX", "Applovin " + format.toString() + " failedToReceiveAd errorCode: " + errorCode);
	        }
	    };
	    
	    // Attached to the interstitial dialog and passed to the video show call; the banner never
	    // uses it.
	    appLovinAdDisplayListener = new AppLovinAdDisplayListener() {
	        @Override
	        public void adDisplayed(AppLovinAd ad) {
	        	Log.d("XXXX", "Applovin " + format.toString() + " adDisplayed");
	        }

	        @Override
	        public void adHidden(AppLovinAd ad) {
	        	Log.d("XXXX", "Applovin " + format.toString() + " adHidden");
	        	switch (format) {
				case VIDEO:
					AdManager.getInstance().notifyVideoShown();
					parentSection.setTimerDone(true);
					// Preloading again right after the video closes lets the next showVideo find
					// an ad ready; the same load listener sets the AdManager video flag back to
					// true when it arrives.
					myIncent.preload(appLovinAdLoadListener);
					break;
				case INTERSTITIAL:
					parentSection.setTimerDone(true);
					AdManager.getInstance().notifyInterstitialShown();
					break;
				default:
					break;
				}
	        }
	    };

		
		switch (format) {
		case BANNER:
			
			adView = new AppLovinAdView(AppLovinAdSize.BANNER, SectionManager.getInstance().getCurrentActivity());
			adView.setAdLoadListener(appLovinAdLoadListener);
			// Width fills the parent, while the height is the AppLovin banner height converted
			// from dp to pixels for the current activity.
			adView.setLayoutParams(new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(SectionManager.getInstance().getCurrentActivity(), AppLovinAdSize.BANNER.getHeight())));
			adView.loadNextAd();
			
			break;
		case VIDEO:
			
			myIncent = AppLovinIncentivizedInterstitial.create(SectionManager.getInstance().getCurrentActivity());
			myIncent.preload(appLovinAdLoadListener);
			
			break;
		case INTERSTITIAL:
			
			adDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( SectionManager.getInstance().getCurrentActivity() ), SectionManager.getInstance().getCurrentActivity());
			adDialog.setAdDisplayListener(appLovinAdDisplayListener);
			adDialog.setAdLoadListener(appLovinAdLoadListener);
			
			break;
		default:
			break;
		}

	}
	
	@Override public void requestBannerView(Context ctx) {
		
		// The loaded flag is consumed once: after the view is handed over it is reset, so the next
		// request waits for adReceived on a fresh load.
		if(loaded) {
			
			if(!parent.firstBannerShowed()) {
				parent.setFirstBannerShowed(true);
			} 
			
			onAdReceived(adView, null);

			loaded = false;
			
		} else {
			// Asks for the next ad and reports failure straight away; a later request succeeds
			// only if adReceived ran in between.
			adView.loadNextAd();
			onAdFailed();
		}
	}
	
	@Override public void showInterstitial(Context ctx) {
		
		// While paused the call does nothing at all, not even report a failure.
		if(!paused) {
			if(adDialog.isAdReadyToDisplay()) {
				adDialog.show();
			} else {
				onAdFailed();
			}
		}
	}
	
	@Override public void showVideo(Context ctx) {
		
		if(!paused) {
			if(myIncent.isAdReadyToDisplay()) {
				myIncent.show(SectionManager.getInstance().getCurrentActivity(), null, null, appLovinAdDisplayListener);
				// Clearing the AdManager flag at show time keeps the video from counting as ready
				// until the preload in adHidden succeeds.
				AdManager.getInstance().setVideoLoaded(false);
			} else {
				onAdFailed();
			}
		}
	}

}
