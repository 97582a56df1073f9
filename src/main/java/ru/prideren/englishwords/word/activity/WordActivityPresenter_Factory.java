/*
 * Builds WordActivityPresenter objects for Dagger from four Providers held by the factory.
 * create() wraps the providers. get() asks each provider for a value and hands the four values to
 * newInstance(), which calls the package-private constructor. newInstance() can also be called
 * directly with values already in hand.
 */
package ru.prideren.englishwords.word.activity;

import app.settings.AppSettings;
import dagger.internal.Factory;
import javax.inject.Provider;

import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.rewardedads.MobileAdsInitializer;

/**
 * Dagger factory. Each get() builds a new WordActivityPresenter.
 */
public final class WordActivityPresenter_Factory implements Factory<WordActivityPresenter> {
  /**
   * Providers are asked on every get(), not when the factory is built. Each presenter therefore
   * gets whatever the provider yields at that moment.
   */
  private final Provider<MobileAdsInitializer> mobileAdsInitializerProvider;

  private final Provider<WordRepository> wordRepositoryProvider;

  private final Provider<AppLogger> appLoggerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public WordActivityPresenter_Factory(
      Provider<MobileAdsInitializer> mobileAdsInitializerProvider,
      Provider<WordRepository> wordRepositoryProvider,
      Provider<AppLogger> appLoggerProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.mobileAdsInitializerProvider = mobileAdsInitializerProvider;
    this.wordRepositoryProvider = wordRepositoryProvider;
    this.appLoggerProvider = appLoggerProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public WordActivityPresenter get() {
    // Each call returns a presenter of its own. Whether two presenters share a dependency depends
    // only on what the providers return.
    return newInstance(mobileAdsInitializerProvider.get(), wordRepositoryProvider.get(),
        appLoggerProvider.get(), appSettingsProvider.get());
  }

  public static WordActivityPresenter_Factory create(
      Provider<MobileAdsInitializer> mobileAdsInitializerProvider,
      Provider<WordRepository> wordRepositoryProvider,
      Provider<AppLogger> appLoggerProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new WordActivityPresenter_Factory(mobileAdsInitializerProvider, wordRepositoryProvider,
        appLoggerProvider, appSettingsProvider);
  }

  /**
   * Static, so a caller that already holds the four values needs no factory and no providers.
   */
  public static WordActivityPresenter newInstance(MobileAdsInitializer mobileAdsInitializer,
      WordRepository wordRepository, AppLogger appLogger, AppSettings appSettings) {
    return new WordActivityPresenter(mobileAdsInitializer, wordRepository, appLogger, appSettings);
  }
}
