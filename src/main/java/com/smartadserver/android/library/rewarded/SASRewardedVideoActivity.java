package com.smartadserver.android.library.rewarded;

import android.app.Activity;
import android.os.Bundle;

/**
 * {@hide}<br>
 * An activity responsible for showing Smart rewarded video.
 */
public class SASRewardedVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This forces the window to create its decor view before super.onCreate runs.
        getWindow().getDecorView();

        super.onCreate(savedInstanceState);

        // get placement from intent
        final SASRewardedVideoPlacement placement = getIntent().getParcelableExtra("placement");

        // get manager and show rewarded video
        final SASRewardedVideoManager rewardedVideoManager = SASRewardedVideoManager.getInstance(SASRewardedVideoActivity.this);
        // The placement is null when the intent has no "placement" extra.
        rewardedVideoManager.showRewardedVideoImpl(placement, SASRewardedVideoActivity.this);
    }
}
