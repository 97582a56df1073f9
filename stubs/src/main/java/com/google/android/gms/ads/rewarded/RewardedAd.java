// Stand-in for Google Mobile Ads (play-services-ads 19.x) RewardedAd: a plain stand-in. No ad is available
// unless a test supplies one through supplyAdForTest; loading then succeeds and showing grants that reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    /** The error code the real SDK reports when it has no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private static RewardItem suppliedReward;

    private final String adUnitId;
    private RewardItem reward;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** A test's own call: makes the next loads find an ad with this reward (null: no ad again). */
    public static void supplyAdForTest(RewardItem reward) {
        suppliedReward = reward;
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        RewardItem available = suppliedReward;
        // Like the SDK, the outcome arrives later on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (available == null) {
                callback.onRewardedAdFailedToLoad(ERROR_CODE_NO_FILL);
            } else {
                reward = available;
                callback.onRewardedAdLoaded();
            }
        });
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (reward == null) {
            callback.onRewardedAdFailedToShow(0);
            return;
        }
        RewardItem earned = reward;
        reward = null;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(earned);
        callback.onRewardedAdClosed();
    }
}
