/*
 * Supplies MobFox banner or interstitial ads for the format this entity was built with; other
 * formats get nothing from init. init creates the ad object for the format, attaches a listener
 * that sets or clears the inherited loaded flag, uses the id as the inventory hash and starts a
 * load. requestBannerView and showInterstitial consume that flag once per ad and start a new load
 * when nothing is ready. Closing an interstitial marks the parent section's timer done, reloads
 * and notifies AdManager. onPause and onResume are forwarded to the banner when one exists.
 */
package com.alvetra.caponate.ad.mobfox;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.mobfox.sdk.bannerads.Banner;
import com.mobfox.sdk.bannerads.BannerListener;
import com.mobfox.sdk.interstitialads.InterstitialAd;
import com.mobfox.sdk.interstitialads.InterstitialAdListener;
import com.alvetra.caponate.ad.AdEntity;
import com.alvetra.caponate.ad.AdManager;
import com.alvetra.caponate.ad.AdSector;
import com.alvetra.caponate.section.SectionManager;
import com.alvetra.caponate.util.Log;

public class MobFoxAdEntity extends AdEntity {
	
	Banner banner;
	InterstitialAd mobFoxInterstitial;
	
	public MobFoxAdEntity(AdManager.AdProvider provider, AdManager.AdFormat format, String id, AdSector parent) {
		super(provider, format, id, parent);
	}
	
	@Override public void init() {
		
		switch (format) {
		case INTERSTITIAL:

			InterstitialAd.getLocation(true);
			
			mobFoxInterstitial = new InterstitialAd(SectionManager.getInstance().getCurrentActivity());
			
			mobFoxInterstitial.setListener(new InterstitialAdListener() {
					
				@Override public void onInterstitialLoaded(InterstitialAd interstitial) {
					Log.d("XXXX", "MobFox onInterstitialLoaded");
					// The listener callbacks are the only places that set loaded to true; show and
					// request paths reset it after use.
					loaded = true;
				}
				
				@Override public void onInterstitialFailed(InterstitialAd interstitial, Exception e) {
					Log.d("XXXX", "MobFox onInterstitialFailed");
					loaded = false;
				}
				
				@Override public void onInterstitialClosed(InterstitialAd interstitial) {
					Log.d("XXXX", "MobFox onInterstitialClosed");
					// Reloading on close lets a later showInterstitial find loaded true without a
					// failed attempt first.
					parentSection.setTimerDone(true);
					mobFoxInterstitial.load();
					AdManager.getInstance().notifyInterstitialShown();
				}
				
				@Override public void onInterstitialFinished() {
					Log.d("XXXX", "MobFox onInterstitialFinished");
				}
				
				@Override public void onInterstitialClicked(InterstitialAd interstitial) {
					Log.d("XXXX", "MobFox onInterstitialClicked");
				}
				
				@Override public void onInterstitialShown(InterstitialAd interstitial) {
					Log.d("XXXX", "MobFox onInterstitialShown");
				}
			});
			
			
			
			mobFoxInterstitial.setInventoryHash(id);
			mobFoxInterstitial.load();
			
			break;
		case BANNER:
			
			// Fixed 320 by 50 size.
			banner = new Banner(SectionManager.getInstance().getCurrentActivity(), 320, 50);
			//MobFox banner always show centered in the parent of the adview
			banner.setGravity(Gravity.CENTER);
			Banner.setLoc(true);
			banner.setListener(new BannerListener() {
	        
				@Override public void onBannerError(View view, Exception e) {
					Log.d("XXXX", "MobFox onBannerError");
					loaded = false;
				}
					
				@Override public void onBannerLoaded(View view) {
					Log.d("XXXX", "MobFox onBannerLoaded");
					loaded = true;
				}
				
				@Override public void onBannerClosed(View view) {
					Log.d("XXXX", "MobFox onBannerClosed");
				}
				
				@Override public void onBannerFinished() {
					Log.d("XXXX", "MobFox onBannerFinished");
				}
				
				@Override public void onBannerClicked(View view) {
					Log.d("XXXX", "MobFox onBannerClicked");
				}
				
				@Override public void onNoFill(View view) {
					Log.d("XXXX", "MobFox onNoFill");
					loaded = false;
				}
			});
			
			banner.setInventoryHash(id);
			banner.setSmart(true);
			banner.load();
			break;
		default:
			break;
		}
	}
	
	@Override public void requestBannerView(Context ctx) {
		
		// Keeps the context in the inherited field before deciding whether an ad can be shown.
		this.ctx = ctx;
		
		// A loaded banner is handed over once and the flag reset, so the next request needs
		// another onBannerLoaded.
		if(loaded) {
			
			if(!parent.firstBannerShowed()) {
				parent.setFirstBannerShowed(true);
			} 
			
			onAdReceived(banner, null);

			loaded = false;
			
		} else {
			// Starts a new load and reports failure now; success comes only on a later request
			// after onBannerLoaded.
			banner.load();
			onAdFailed();
		}
		
	}
	
	@Override public void showInterstitial(Context ctx) {
		
		if(!paused) {
			// As with banners, the flag is reset after show and set again only by
			// onInterstitialLoaded after the reload on close.
			if(loaded) {
				
				AdManager.getInstance().notifyInterstitialShown();
				
				mobFoxInterstitial.show();
				loaded = false;
				
			} else {
				mobFoxInterstitial.load();
				onAdFailed();
			}
		}
	}
	
	@Override public void onPause() {
		
		super.onPause();
		// The banner is null for interstitial entities, because init creates it only for the
		// BANNER format.
		if(banner != null) {
			banner.onPause();
		}
		
	}
	
	@Override public void onResume() {
		super.onResume();
		if(banner != null) {
			banner.onResume();
		}
	}

}
