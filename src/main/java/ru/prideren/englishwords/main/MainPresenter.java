/*
 * Presenter for the main screen. The constructor stores its dependencies in fields inherited from
 * MainPresenter2, except the ads initializer, which it keeps here. loadRemoteState turns the
 * view's loading state off once mobile ads initialization finishes.
 */
package ru.prideren.englishwords.main;

import android.content.Context;

import app.settings.AppSettings;
import app.settings.RatingSettings;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.premium.ProductsInteractor;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.rewardedads.MobileAdsInitializer;

class MainPresenter extends MainPresenter2 {

    MainPresenter(Context context, CategoryRepository dataSource, WordRepository wordsRepository, RatingSettings settings, StatisticsRepository2 statsRepository, AppSettings appSettings, ProductsInteractor productsInteractor, MobileAdsInitializer mobileAdsInitializer, AppAnalytics analytics) {
        super();
        this.context = context;
        this.wordRepository = dataSource;
        this.settingsRepository = wordsRepository;
        this.prefs = settings;
        this.purchaseRepository = statsRepository;
        this.remoteConfig = appSettings;
        this.billingManager = productsInteractor;
        this.mobileAdsInitializer = mobileAdsInitializer;
        this.analytics = analytics;
    }

    private final MobileAdsInitializer mobileAdsInitializer;

    /**
     * Waits for ads initialization on the io scheduler and reports on the main thread. Success and
     * failure both turn loading off, so an ads error does not leave the view loading.
     * addDisposable registers the subscription.
     */
    void loadRemoteState() {
        addDisposable(mobileAdsInitializer.awaitInitialization()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> getView().setLoading(false), throwable -> getView().setLoading(false)));
    }

}
