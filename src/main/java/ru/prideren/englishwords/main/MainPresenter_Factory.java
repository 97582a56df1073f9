/*
 * Adapts nine providers into MainPresenter instances for Dagger. Construction only records the
 * providers. get() reads each one and hands the values to newInstance, which passes them straight
 * to the MainPresenter constructor. The chain from the constructor through the fields, get() and
 * newInstance to the MainPresenter constructor is purely positional. Because all nine parameter
 * types differ, swapping two arguments at one call becomes a type error rather than a silent
 * mix-up, as long as none of these types extends another.
 */
package ru.prideren.englishwords.main;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.RatingSettings;
import app.settings.AppSettings;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.premium.ProductsInteractor;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.rewardedads.MobileAdsInitializer;

/**
 * Builds a MainPresenter from providers. Each get() call asks every provider once for that
 * presenter.
 */
public final class MainPresenter_Factory implements Factory<MainPresenter> {
  /**
   * Read once per get(). The presenter receives whatever Context the component binds.
   */
  private final Provider<Context> contextProvider;

  /**
   * Supplies the CategoryRepository. Several fields below also carry names unlike their types:
   * settingsRepositoryProvider gives WordRepository, prefsProvider RatingSettings,
   * purchaseRepositoryProvider StatisticsRepository2, remoteConfigProvider AppSettings,
   * billingManagerProvider ProductsInteractor and rewardedAdsProvider MobileAdsInitializer.
   */
  private final Provider<CategoryRepository> wordRepositoryProvider;

  private final Provider<WordRepository> settingsRepositoryProvider;

  private final Provider<RatingSettings> prefsProvider;

  private final Provider<StatisticsRepository2> purchaseRepositoryProvider;

  private final Provider<AppSettings> remoteConfigProvider;

  private final Provider<ProductsInteractor> billingManagerProvider;

  private final Provider<MobileAdsInitializer> rewardedAdsProvider;

  /**
   * Last in every argument list here, matching the last MainPresenter constructor parameter.
   */
  private final Provider<AppAnalytics> analyticsProvider;

  /**
   * The providers are only stored here, and nothing is fetched until get().
   */
  public MainPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<CategoryRepository> wordRepositoryProvider,
      Provider<WordRepository> settingsRepositoryProvider,
      Provider<RatingSettings> prefsProvider,
      Provider<StatisticsRepository2> purchaseRepositoryProvider,
      Provider<AppSettings> remoteConfigProvider,
      Provider<ProductsInteractor> billingManagerProvider,
      Provider<MobileAdsInitializer> rewardedAdsProvider,
      Provider<AppAnalytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.wordRepositoryProvider = wordRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.prefsProvider = prefsProvider;
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.rewardedAdsProvider = rewardedAdsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public MainPresenter get() {
    // Nine provider calls per presenter, evaluated left to right. A provider that throws stops the
    // build before any later provider is asked, so analytics is requested only if all eight
    // earlier ones succeed.
    return newInstance(
        contextProvider.get(),
        wordRepositoryProvider.get(),
        settingsRepositoryProvider.get(),
        prefsProvider.get(),
        purchaseRepositoryProvider.get(),
        remoteConfigProvider.get(),
        billingManagerProvider.get(),
        rewardedAdsProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static MainPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<CategoryRepository> wordRepositoryProvider,
      Provider<WordRepository> settingsRepositoryProvider,
      Provider<RatingSettings> prefsProvider,
      Provider<StatisticsRepository2> purchaseRepositoryProvider,
      Provider<AppSettings> remoteConfigProvider,
      Provider<ProductsInteractor> billingManagerProvider,
      Provider<MobileAdsInitializer> rewardedAdsProvider,
      Provider<AppAnalytics> analyticsProvider) {
    // Keeps the constructor's parameter order. A reorder in one place must be repeated in both.
    return new MainPresenter_Factory(
        contextProvider,
        wordRepositoryProvider,
        settingsRepositoryProvider,
        prefsProvider,
        purchaseRepositoryProvider,
        remoteConfigProvider,
        billingManagerProvider,
        rewardedAdsProvider,
        analyticsProvider);
  }

  /**
   * Parameter names do not follow their types: wordRepository is a CategoryRepository,
   * settingsRepository is a WordRepository, and purchaseRepository is a StatisticsRepository2.
   * Arguments go in the same order as the constructor call below.
   */
  public static MainPresenter newInstance(
      Context context,
      CategoryRepository wordRepository,
      WordRepository settingsRepository,
      RatingSettings prefs,
      StatisticsRepository2 purchaseRepository,
      AppSettings remoteConfig,
      ProductsInteractor billingManager,
      MobileAdsInitializer rewardedAds,
      AppAnalytics analytics) {
    // Forwards every argument unchanged, including nulls, since no check is made here.
    return new MainPresenter(context, wordRepository, settingsRepository, prefs, purchaseRepository, remoteConfig, billingManager, rewardedAds, analytics);
  }
}
