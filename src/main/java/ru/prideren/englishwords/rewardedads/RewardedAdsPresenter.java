/*
 * Drives the rewarded-ad screen. loadAd waits for ads SDK initialization off the main thread and
 * then tells the view to load the ad or show an error. grantReward adds the configured word count
 * to a stored value.
 */
package ru.prideren.englishwords.rewardedads;

import android.content.Context;

import app.settings.AppSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ru.prideren.data.repository.TimezoneBoundPrefs;
import ru.prideren.englishwords.experiment.RewardedAdsConfig;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.helpers.WordDisplayUtils;

class RewardedAdsPresenter extends RxMvpPresenter<RewardedAdsView> {

    private final TimezoneBoundPrefs repository;
    private final AppSettings preferences;
    private final RewardedAdsConfig experiment;
    private final MobileAdsInitializer mobileAdsInitializer;
    private final Context context;

    RewardedAdsPresenter(TimezoneBoundPrefs repository, AppSettings preferences,
                         RewardedAdsConfig experiment, MobileAdsInitializer mobileAdsInitializer,
                         Context context) {
        super();
        this.repository = repository;
        this.preferences = preferences;
        this.experiment = experiment;
        this.mobileAdsInitializer = mobileAdsInitializer;
        this.context = context;
    }

    void grantReward() {
        // Reads the stored value, passing getMaxLines for the native language as the argument,
        // then adds experiment.getWordCount() and writes the sum back. For example, a stored 10
        // plus a word count of 5 saves 15.
        int savedValue = repository.getSavedValue(WordDisplayUtils.getMaxLines(preferences.getNativeLanguage(), context));
        savedValue += experiment.getWordCount();
        repository.saveValue(savedValue);
    }

    void loadAd() {
        // subscribeOn(io) runs the initialization callable off the main thread on the first call.
        // Both outcomes are delivered on the main thread, where the view builds or closes the ad.
        addDisposable(
                mobileAdsInitializer.awaitInitialization()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> {
                                    getView().loadRewardedAd();
                                },
                                error -> {
                                    getView().showError(error);
                                }
                        )
        );
    }
}
