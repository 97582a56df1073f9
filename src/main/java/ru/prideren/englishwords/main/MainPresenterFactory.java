package ru.prideren.englishwords.main;

import android.content.Context;

import f.a.b;

import j.a.a;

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
public final class MainPresenterFactory implements b<MainPresenter> {
  private final a<Context> contextProvider;

  private final a<CategoryRepository> wordRepositoryProvider;

  private final a<WordRepository> settingsRepositoryProvider;

  private final a<RatingSettings> prefsProvider;

  private final a<StatisticsRepository2> purchaseRepositoryProvider;

  private final a<AppSettings> remoteConfigProvider;

  private final a<ProductsInteractor> billingManagerProvider;

  private final a<MobileAdsInitializer> rewardedAdsProvider;

  private final a<AppAnalytics> analyticsProvider;

  /**
   * The providers are only stored here, and nothing is fetched until get().
   */
  public MainPresenterFactory(
      a<Context> contextProvider,
      a<CategoryRepository> wordRepositoryProvider,
      a<WordRepository> settingsRepositoryProvider,
      a<RatingSettings> prefsProvider,
      a<StatisticsRepository2> purchaseRepositoryProvider,
      a<AppSettings> remoteConfigProvider,
      a<ProductsInteractor> billingManagerProvider,
      a<MobileAdsInitializer> rewardedAdsProvider,
      a<AppAnalytics> analyticsProvider) {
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
  public static MainPresenterFactory create(
      a<Context> contextProvider,
      a<CategoryRepository> wordRepositoryProvider,
      a<WordRepository> settingsRepositoryProvider,
      a<RatingSettings> prefsProvider,
      a<StatisticsRepository2> purchaseRepositoryProvider,
      a<AppSettings> remoteConfigProvider,
      a<ProductsInteractor> billingManagerProvider,
      a<MobileAdsInitializer> rewardedAdsProvider,
      a<AppAnalytics> analyticsProvider) {
    return new MainPresenterFactory(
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
    return new MainPresenter(context, wordRepository, settingsRepository, prefs, purchaseRepository, remoteConfig, billingManager, rewardedAds, analytics);
  }
}
