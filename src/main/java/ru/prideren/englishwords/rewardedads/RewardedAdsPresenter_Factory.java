/*
 * Supplies RewardedAdsPresenter instances from five providers. The constructor or create() only
 * stores them. get() calls each provider and passes the values to newInstance(), which calls the
 * presenter constructor. The MobileAdsInitializer also comes from a provider. If that provider
 * builds a fresh initializer on every call, each presenter gets its own initializer.
 */
package ru.prideren.englishwords.rewardedads;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.AppSettings;

import ru.prideren.data.repository.TimezoneBoundPrefs;
import ru.prideren.englishwords.experiment.RewardedAdsConfig;

/**
 * Builds a new presenter on each get(), pulling every dependency from its provider again.
 */
public final class RewardedAdsPresenter_Factory implements Factory<RewardedAdsPresenter> {
  /**
   * Despite its name, this provider yields the TimezoneBoundPrefs passed as the presenter's first
   * argument.
   */
  private final Provider<TimezoneBoundPrefs> repositoryProvider;

  /**
   * Yields the AppSettings, the second constructor argument.
   */
  private final Provider<AppSettings> preferencesProvider;

  /**
   * Yields the RewardedAdsConfig, the third constructor argument.
   */
  private final Provider<RewardedAdsConfig> experimentProvider;

  /**
   * Called on every get(), so how often initializers are created depends on how this provider is
   * bound.
   */
  private final Provider<MobileAdsInitializer> mobileAdsInitializerProvider;

  /**
   * Yields the Context, the last constructor argument.
   */
  private final Provider<Context> contextProvider;

  public RewardedAdsPresenter_Factory(Provider<TimezoneBoundPrefs> repositoryProvider,
      Provider<AppSettings> preferencesProvider,
      Provider<RewardedAdsConfig> experimentProvider,
      Provider<MobileAdsInitializer> mobileAdsInitializerProvider,
      Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.experimentProvider = experimentProvider;
    this.mobileAdsInitializerProvider = mobileAdsInitializerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RewardedAdsPresenter get() {
    // The argument order must match the RewardedAdsPresenter constructor: repository, settings,
    // config, initializer, context.
    return newInstance(repositoryProvider.get(), preferencesProvider.get(), experimentProvider.get(), mobileAdsInitializerProvider.get(), contextProvider.get());
  }

  public static RewardedAdsPresenter_Factory create(Provider<TimezoneBoundPrefs> repositoryProvider,
      Provider<AppSettings> preferencesProvider,
      Provider<RewardedAdsConfig> experimentProvider,
      Provider<MobileAdsInitializer> mobileAdsInitializerProvider,
      Provider<Context> contextProvider) {
    // Static entry point that wraps the five providers unchanged.
    return new RewardedAdsPresenter_Factory(repositoryProvider, preferencesProvider, experimentProvider, mobileAdsInitializerProvider, contextProvider);
  }

  /**
   * Builds a presenter directly from resolved values, without using any provider.
   */
  public static RewardedAdsPresenter newInstance(TimezoneBoundPrefs repository,
      AppSettings preferences, RewardedAdsConfig experiment,
      MobileAdsInitializer mobileAdsInitializer, Context context) {
    // Argument types are all distinct, so a swapped order would fail to compile rather than mix
    // values.
    return new RewardedAdsPresenter(repository, preferences, experiment, mobileAdsInitializer, context);
  }
}
