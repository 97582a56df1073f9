/*
 * Hosts a rewarded ad as a full-screen step. onCreate injects analytics and asks the presenter to
 * load, and the presenter calls back into loadRewardedAd once the ads SDK is ready. A loaded ad is
 * shown only while the activity is in the foreground. Load or show failures, a close, a reward, a
 * presenter error and the back button each end in closeAd, and an earned reward sets RESULT_OK
 * first.
 */
package ru.prideren.englishwords.rewardedads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import javax.inject.Inject;

import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.finnishwords.R;

public class RewardedAdsActivity extends BaseMvpActivity<RewardedAdsView,
        RewardedAdsPresenter> implements RewardedAdsView {

    @Inject
    AppAnalytics analytics;

    private RewardedAd rewardedAd;
    /**
     * Set by closeAd, so an ad that finishes loading after closing has begun is not shown.
     */
    private boolean finished;
    /**
     * Tracks onStart/onStop, so a load that completes in the background defers closing instead of
     * showing the ad.
     */
    private boolean stopped;
    /**
     * Set when a loaded ad arrived while finished or stopped; the next onStart closes the
     * activity.
     */
    private boolean closePending;

    /**
     * Passed as the personalized extra. loadRewardedAd reads it with a default of false, so an
     * intent without it requests non-personalized ads.
     */
    public static Intent createIntent(Context context, boolean isPersonalized) {
        return new Intent(context, RewardedAdsActivity.class)
                .putExtra("personalized", isPersonalized);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getAppComponent().injectRewardedAds(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded_ads);
        analytics.logRewardedAdsLoadingStarted();
        getPresenter().loadAd();
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;

        // A deferred ad is not shown on return; the activity just closes.
        if (closePending) {
            closeAd();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void loadRewardedAd() {
        rewardedAd = new RewardedAd(this, getString(R.string.rewarded_ad_id));
        RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(int i) {
                analytics.logRewardedAdsLoadFailed();
                // A load failure closes at once, whether or not the activity is in the foreground.
                closeAd();
            }

            @Override
            public void onRewardedAdLoaded() {
                analytics.logRewardedAdsLoaded();
                // Not in the foreground: the activity is closed on its next start instead
                if (finished || stopped) {
                    closePending = true;
                } else {
                    showAd();
                }
            }
        };

        boolean isPersonalized = getIntent().getBooleanExtra("personalized", false);

        AdRequest.Builder adRequest = new AdRequest.Builder();
        // Only when personalization is off is the AdMob extras bundle with npa set to 1 attached;
        // personalized requests carry no extras.
        if (!isPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        rewardedAd.loadAd(adRequest.build(), callback);
    }

    private void showAd() {
        RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                analytics.logRewardedAdsShown();
            }

            @Override
            public void onRewardedAdClosed() {
                analytics.logRewardedAdsClosed();
                closeAd();
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                // The reward is stored through the presenter before the result is set, so the
                // saved value changes even if the caller ignores RESULT_OK.
                getPresenter().grantReward();
                analytics.logRewardedAdsRewardEarned();
                setResult(RESULT_OK);
                closeAd();
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                analytics.logRewardedAdsShowFailed();
                closeAd();
            }
        };
        rewardedAd.show(this, adCallback);
    }

    private void closeAd() {
        // Set first, so a load that completes after this point marks closePending instead of
        // calling showAd.
        finished = true;
        analytics.logRewardedAdsActivityFinished();
        finish();
        // Replaces the default close transition with fades; it has to follow finish() to apply to
        // this exit.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void showError(Throwable error) {
        closeAd();
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeAd so it is logged and faded like every other exit. No result is
        // set unless a reward already set one.
        closeAd();
    }
}
