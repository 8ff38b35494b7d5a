/*
 * Wraps the Smart AdServer SDK as an AdEntity that serves a rewarded video, an interstitial or a
 * banner, depending on the format passed to the constructor. The constructor parses the position
 * string into site, page and format ids. init then builds only the SDK objects and callbacks for
 * that format, so the request methods depend on init having run for the matching format. Load
 * results come back through callbacks that set either the inherited loaded flag or AdManager's
 * video-loaded state. Closing a video or hiding an interstitial marks the parent section's timer
 * done and notifies AdManager.
 */
package com.alvetra.caponate.ad.smartadserver;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alvetra.caponate.ad.AdEntity;
import com.alvetra.caponate.ad.AdManager;
import com.alvetra.caponate.ad.AdSector;
import com.alvetra.caponate.section.SectionManager;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASReward;
import com.smartadserver.android.library.rewarded.SASRewardedVideoListener;
import com.smartadserver.android.library.rewarded.SASRewardedVideoManager;
import com.smartadserver.android.library.rewarded.SASRewardedVideoPlacement;
import com.smartadserver.android.library.ui.SASAdView;

public class SmartAdServer extends AdEntity {

    /**
     * Created only in init for BANNER, yet requestBannerView dereferences it, so that method is
     * only usable on banner entities.
     */
    SASBannerView mBannerView;
    SASInterstitialView mInterstitialView;
    /**
     * The same placement instance is passed to load, hasRewardedVideo and show, so the readiness
     * check and the display refer to the same ad slot.
     */
    SASRewardedVideoPlacement mRewardedVideoPlacement;
    /**
     * Singleton fetched in init and shared between the close callback, which reloads, and
     * showVideo.
     */
    SASRewardedVideoManager rewardedVideoManager;

    SASRewardedVideoListener rewardedVideoListener;
    /**
     * Kept as fields so later reloads in requestBannerView and showInterstitial reuse the
     * callbacks that update loaded.
     */
    SASAdView.AdResponseHandler bannerHandler, interstitialResponseHandler;

    /**
     * formatId keeps its default 0 and pageId stays null when the position string has too few
     * parts.
     */
    int siteId, formatId;
    String pageId;


    /**
     * Position is either a bare site id or "site,page,format". For example, "1234,home,56" gives
     * siteId 1234, pageId "home" and formatId 56. "1234,home" leaves formatId at 0, and "1234"
     * sets only siteId. A non-numeric site or format part makes parseInt throw
     * NumberFormatException out of the constructor.
     */
    public SmartAdServer(AdManager.AdProvider aProvider, AdManager.AdFormat aFormat, String aPosition, AdSector aParent) {
        super(aProvider, aFormat, aPosition, aParent);

        if (aPosition.contains(",")) {
            String[] lParams = aPosition.split(",");

            siteId = Integer.parseInt(lParams[0]);
            if (lParams.length > 1) {
                pageId = lParams[1];
            }
            if (lParams.length > 2) {
                formatId = Integer.parseInt(lParams[2]);
            }
        }
        else {
            siteId = Integer.parseInt(aPosition);
        }
    }


    @Override
    public void init() {
        switch(format) {

            case VIDEO:
                // Load success is forwarded to AdManager instead of this entity's loaded flag,
                // which is why showVideo asks the SDK directly whether a video is ready.
                rewardedVideoListener = new SASRewardedVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoadingCompleted(SASRewardedVideoPlacement placement, SASAdElement adElement) {
                        Log.d("XXXX", "Smart Adserver " + format.name() + " onRewardedVideoAdLoadingCompleted");
                        AdManager.getInstance().setVideoLoaded(true);
                    }

                    @Override
                    public void onRewardedVideoAdLoadingFailed(SASRewardedVideoPlacement placement, Exception exception) {
                        Log.d("XXXX", "Smart Adserver " + format.name() + " onRewardedVideoAdLoadingFailed " + exception.toString());
                    }

                    @Override
                    public void onRewardedVideoPlaybackError(SASRewardedVideoPlacement placement, Exception exception) {
                        Log.d("XXXX", "Smart Adserver " + format.name() + " onRewardedVideoPlaybackError " + exception.toString());
                    }

                    @Override
                    public void onRewardedVideoClosed(SASRewardedVideoPlacement placement) {
                        Log.d("XXXX", "Smart Adserver " + format.name() + " onRewardedVideoClosed");
                        // Notifies AdManager and releases the section timer before reloading, so
                        // the next showVideo call can find a fresh ad ready.
                        AdManager.getInstance().notifyVideoShown();
                        parentSection.setTimerDone(true);
                        rewardedVideoManager.loadRewardedVideo(mRewardedVideoPlacement);
                    }

                    @Override
                    public void onRewardedVideoClicked(SASRewardedVideoPlacement placement, String clickUrl) {
                        Log.d("XXXX", "Smart Adserver " + format.name() + " onRewardedVideoClicked");
                    }

                    @Override
                    public void onRewardReceived(SASRewardedVideoPlacement placement, SASReward reward) {
                        // The reward is only logged and is not passed on to the rest of the app.
                        if (reward != null) {
                            Log.d("XXXX", "Smart Adserver " + format.name() + " onRewardReceived");
                        }
                    }

                    @Override
                    public void onRewardedVideoEvent(SASRewardedVideoPlacement placement, int event) {
                        Log.d("XXXX", "Smart Adserver " + format.name() + " onRewardedVideoEvent");
                    }

                    @Override
                    public void onRewardedVideoMediaPlayerPrepared(SASRewardedVideoPlacement sasRewardedVideoPlacement, MediaPlayer mediaPlayer, View view, SASAdElement sasAdElement) {
                        Log.d("XXXX", "Smart Adserver " + format.name() + " onRewardedVideoMediaPlayerPrepared");
                    }

                    @Override
                    public void onRewardedVideoMediaPlayerCompleted(SASRewardedVideoPlacement sasRewardedVideoPlacement, MediaPlayer mediaPlayer, View view, SASAdElement sasAdElement) {
                        Log.d("XXXX", "Smart Adserver " + format.name() + " onRewardedVideoMediaPlayerCompleted");
                    }

                    @Override
                    public void onRewardedVideoEndCardDisplayed(SASRewardedVideoPlacement placement, ViewGroup container, SASAdElement adElement) {
                        Log.d("XXXX", "Smart Adserver " + format.name() + " onRewardedVideoEndCardDisplayed");
                    }
                };

                mRewardedVideoPlacement = new SASRewardedVideoPlacement(siteId, pageId, formatId, null);
                // Bound to whatever activity is current when init runs.
                rewardedVideoManager = SASRewardedVideoManager.getInstance(SectionManager.getInstance().getCurrentActivity());
                rewardedVideoManager.setRewardedVideoListener(rewardedVideoListener);
                rewardedVideoManager.loadRewardedVideo(mRewardedVideoPlacement);
                break;

            case INTERSTITIAL:
                // Unlike the other formats, nothing is loaded here; showInterstitial starts a load
                // on each call.
                mInterstitialView = new SASInterstitialView(SectionManager.getInstance().getCurrentActivity());

                interstitialResponseHandler = new SASAdView.AdResponseHandler() {
                    @Override
                    public void adLoadingCompleted(SASAdElement adElement) {
                        Log.d("XXXX", "Smart Adserver " + format.name() + " adLoadingCompleted");
                        loaded = true;
                    }

                    @Override
                    public void adLoadingFailed(Exception e) {
                        Log.d("XXXX", "Smart Adserver " + format.name() + " adLoadingFailed " + e.toString());
                        loaded = false;
                    }
                };

                // Only VIEW_HIDDEN acts, treating the hidden interstitial as finished: it releases
                // the section timer and tells AdManager an interstitial was shown. The other
                // states are only logged.
                mInterstitialView.addStateChangeListener(new SASAdView.OnStateChangeListener() {
                    @Override
                    public void onStateChanged(SASAdView.StateChangeEvent stateChangeEvent) {
                        switch (stateChangeEvent.getType()) {
                            case SASAdView.VIEW_DEFAULT:
                                Log.d("XXXX", "Smart Adserver " + format.name() + " VIEW_DEFAULT");
                                break;
                            case SASAdView.VIEW_EXPANDED:
                                Log.d("XXXX", "Smart Adserver " + format.name() + " VIEW_EXPANDED");
                                break;
                            case SASAdView.VIEW_HIDDEN:
                                Log.d("XXXX", "Smart Adserver " + format.name() + " VIEW_HIDDEN");
                                parentSection.setTimerDone(true);
                                AdManager.getInstance().notifyInterstitialShown();
                                break;

                            default:
                                break;
                        }
                    }
                });

                break;

            case BANNER:
                mBannerView = new SASBannerView(SectionManager.getInstance().getCurrentActivity());
                mBannerView.setRefreshInterval(30); // seconds

                bannerHandler = new SASAdView.AdResponseHandler() {
                    @Override
                    public void adLoadingCompleted(SASAdElement adElement) {
                        Log.d("XXXX", "Smart Adserver " + format.name() + " adLoadingCompleted");
                        loaded = true;
                    }

                    @Override
                    public void adLoadingFailed(Exception e) {
                        Log.d("XXXX", "Smart Adserver " + format.name() + " adLoadingFailed " + e.toString());
                        loaded = false;
                    }
                };

                // Preloads a banner so that the first requestBannerView call can already find
                // loaded set to true.
                mBannerView.loadAd(siteId, pageId, formatId, true, "", bannerHandler);
                break;

            default:
                break;
        }
    }

    @Override
    public void requestBannerView(Context aContext) {
        if (loaded) {
            if (!parent.firstBannerShowed()) {
                parent.setFirstBannerShowed(true);
            }
            onAdReceived(mBannerView, null);
            loaded = false;
        }
        else {
            mBannerView.loadAd(siteId, pageId, formatId, true, "", bannerHandler);
            onAdFailed();
        }
    }


    @Override
    public void showInterstitial(Context aContext) {
        if (!paused) {
            mInterstitialView.loadAd(siteId, pageId, formatId, true, "", interstitialResponseHandler);
        }
    }


    @Override
    public void showVideo(Context aContext) {
        if (!paused) {
            if (rewardedVideoManager.hasRewardedVideo(mRewardedVideoPlacement)) {
                rewardedVideoManager.showRewardedVideo(mRewardedVideoPlacement, SectionManager.getInstance().getCurrentActivity());
                AdManager.getInstance().setVideoLoaded(false);
            }
            else {
                rewardedVideoManager.loadRewardedVideo(mRewardedVideoPlacement);
                onAdFailed();
            }


        }
    }
}
