// Stand-in for the Smart AdServer SDK (ad service): a rewarded video's reward.
package com.smartadserver.android.library.model;

public class SASReward {
}
