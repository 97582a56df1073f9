// Stand-in for Google Mobile Ads (play-services-ads 19.x) RewardedAdLoadCallback: a plain stand-in.
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
