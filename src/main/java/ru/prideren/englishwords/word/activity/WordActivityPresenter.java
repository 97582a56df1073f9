/*
 * Keeps the ads initializer, word repository, logger and settings that
 * WordActivityPresenter_Factory passes in, as final fields set once by the constructor. The
 * presenter is built from inside this package, through the factory's get() or newInstance().
 */
package ru.prideren.englishwords.word.activity;

import app.settings.AppSettings;

import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.rewardedads.MobileAdsInitializer;

/**
 * Presenter of WordActivity, built by WordActivityPresenter_Factory with the dependencies the
 * component hands it. The learning logic itself lives in WordPresenter.
 */
public class WordActivityPresenter extends RxMvpPresenter<WordActivityView> {
    private final MobileAdsInitializer mobileAdsInitializer;
    private final WordRepository wordRepository;
    private final AppLogger appLogger;
    private final AppSettings appSettings;

    /**
     * Package-private, so code outside this package reaches it only through
     * WordActivityPresenter_Factory.
     */
    WordActivityPresenter(MobileAdsInitializer mobileAdsInitializer, WordRepository wordRepository,
                          AppLogger appLogger, AppSettings appSettings) {
        this.mobileAdsInitializer = mobileAdsInitializer;
        this.wordRepository = wordRepository;
        this.appLogger = appLogger;
        this.appSettings = appSettings;
    }
}
