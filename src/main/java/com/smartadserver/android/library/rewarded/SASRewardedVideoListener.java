package com.smartadserver.android.library.rewarded;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASReward;

/**
 * Rewarded Video listener interface, for internal library use only.
 */
public interface SASRewardedVideoListener {

    /**
     * Called when the loading of the Rewarded video Ad is successful (and therefore ready to be played).
     *
     * @param placement               The placement object that identified the Ad and prepared the call.
     * @param loadedSASNativeAdElement The loaded Ad.
     */
    void onRewardedVideoAdLoadingCompleted(SASRewardedVideoPlacement placement, SASAdElement loadedSASNativeAdElement);

    /**
     * Called when the loading of the Rewarded video failed for some reason.
     *
     * @param placement The placement object that identified the Ad and prepared the call.
     * @param e         The exception thrown when the Ad loading failed.
     */
    void onRewardedVideoAdLoadingFailed(SASRewardedVideoPlacement placement, Exception e);

    /**
     * Called when the mediaPlayer has been prepared for playback.
     *
     * @param placement   The placement object that identified the Ad and prepared the call.
     * @param mediaPlayer The MediaPlayer which will be used to play the video.
     * @param mediaView   The view dedicated to displaying the media Ad.
     * @param loadedAd    SASAdElement object that holds the Ad data being prepared.
     */
    void onRewardedVideoMediaPlayerPrepared(SASRewardedVideoPlacement placement, MediaPlayer mediaPlayer, View mediaView, SASAdElement loadedAd);

    /**
     * Called when the user has received the corresponding reward
     *
     * @param placement The placement object that identified the Ad and prepared the call.
     * @param reward    A SASReward object containing the reward which the user is eligible for (Currency and amount)
     */
    void onRewardReceived(SASRewardedVideoPlacement placement, SASReward reward);

    /**
     * Called when the Rewarded Video has been closed (whatever the reason).
     *
     * @param placement The placement object that identified the Ad and prepared the call.
     */
    void onRewardedVideoClosed(SASRewardedVideoPlacement placement);

    /**
     * Called when a rewarded video event occurs.
     *
     * @param rewardedVideoPlacement The placement object that identified the Ad and prepared the call.
     * @param eventType              The type of the event.
     */
    void onRewardedVideoEvent(SASRewardedVideoPlacement rewardedVideoPlacement, int eventType);

    /**
     * Called when the corresponding media has been played completely by the mediaPlayer
     *
     * @param placement   The placement object that identified the Ad and prepared the call.
     * @param mediaPlayer The mediaPlayer used to play the video.
     * @param mediaView   The view dedicated to displaying the media Ad.
     * @param loadedAd    SASAdElement object that holds the Ad data being preprared.
     */
    void onRewardedVideoMediaPlayerCompleted(SASRewardedVideoPlacement placement, MediaPlayer mediaPlayer, View mediaView, SASAdElement loadedAd);

    /**
     * Called when an error occurs during the video playback.
     *
     * @param placement The placement object that identified the Ad and prepared the call.
     */
    void onRewardedVideoPlaybackError(SASRewardedVideoPlacement placement, Exception exception);

    /**
     * Called when the user has displayed the Endcard
     *
     * @param placement   The placement object that identified the Ad and prepared the call.
     * @param endCardView The container holding the endCardView.
     * @param loadedAd    The loaded Ad.
     */
    void onRewardedVideoEndCardDisplayed(SASRewardedVideoPlacement placement, ViewGroup endCardView, SASAdElement loadedAd);

    /**
     * Called when the user has clicked on the video
     *
     * @param placement The placement object that identified the Ad and prepared the call.
     * @param clickUrl  The url of the clicked Ad.
     */
    void onRewardedVideoClicked(SASRewardedVideoPlacement placement, String clickUrl);
}
