package ru.prideren.englishwords.experiment;

import android.content.Context;

/**
 * Whether the premium screen offers extra words for watching a rewarded ad, and how many.
 */
public class RewardedAdsConfig {
    private final RemoteConfig remoteConfig;

    public RewardedAdsConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public boolean shouldShowRewardedAds(Context context) {
        return remoteConfig.getBoolean("rewarded_ads_enabled", false);
    }

    public int getWordCount() {
        return remoteConfig.getInt("rewarded_ads_word_count", 5);
    }
}
