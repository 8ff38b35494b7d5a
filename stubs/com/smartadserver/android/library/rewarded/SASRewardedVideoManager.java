// Stand-in for the Smart AdServer SDK (ad service): rewarded videos shown as a blank Dialog.
package com.smartadserver.android.library.rewarded;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASReward;

import java.util.HashSet;
import java.util.Set;

public class SASRewardedVideoManager {
    private static final SASRewardedVideoManager INSTANCE = new SASRewardedVideoManager();

    private final Set<SASRewardedVideoPlacement> loaded = new HashSet<>();
    private SASRewardedVideoListener listener;

    public static SASRewardedVideoManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setRewardedVideoListener(SASRewardedVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Loading completes at once and never fails in this stub, whereas the Smart AdServer SDK
     * fetches the ad over the network.
     */
    public void loadRewardedVideo(SASRewardedVideoPlacement placement) {
        loaded.add(placement);
        listener.onRewardedVideoAdLoadingCompleted(placement, new SASAdElement());
    }

    public boolean hasRewardedVideo(SASRewardedVideoPlacement placement) {
        return loaded.contains(placement);
    }

    public void showRewardedVideo(SASRewardedVideoPlacement placement, Activity activity) {
        activity.startActivity(new Intent(activity, SASRewardedVideoActivity.class).putExtra("placement", placement));
    }

    public void showRewardedVideoImpl(SASRewardedVideoPlacement placement, Activity activity) {
        loaded.remove(placement);
        Dialog dialog = new Dialog(activity);
        dialog.setOnDismissListener(d -> {
            listener.onRewardReceived(placement, new SASReward());
            listener.onRewardedVideoClosed(placement);
            activity.finish();
        });
        dialog.show();
    }
}
