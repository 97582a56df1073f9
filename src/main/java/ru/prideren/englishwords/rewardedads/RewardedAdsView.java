/*
 * Callbacks the presenter uses to start ad loading or report a failure.
 */
package ru.prideren.englishwords.rewardedads;

public interface RewardedAdsView extends com.hannesdorfmann.mosby3.mvp.MvpView {
    void showError(Throwable throwable);
    void loadRewardedAd();
}
