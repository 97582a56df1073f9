package ru.prideren.englishwords.rewardedads;

import android.content.Context;

import f.a.b;

import j.a.a;

import app.settings.AppSettings;

import ru.prideren.data.repository.TimezoneBoundPrefs;
import ru.prideren.englishwords.experiment.RewardedAdsConfig;

/**
 * Builds a new presenter on each get(), pulling every dependency from its provider again.
 */
public final class RewardedAdsPresenterFactory implements b<RewardedAdsPresenter> {
  private final a<TimezoneBoundPrefs> repositoryProvider;

  private final a<AppSettings> preferencesProvider;

  private final a<RewardedAdsConfig> experimentProvider;

  private final a<MobileAdsInitializer> mobileAdsInitializerProvider;

  private final a<Context> contextProvider;

  public RewardedAdsPresenterFactory(a<TimezoneBoundPrefs> repositoryProvider,
      a<AppSettings> preferencesProvider,
      a<RewardedAdsConfig> experimentProvider,
      a<MobileAdsInitializer> mobileAdsInitializerProvider,
      a<Context> contextProvider) {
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

  public static RewardedAdsPresenterFactory create(a<TimezoneBoundPrefs> repositoryProvider,
      a<AppSettings> preferencesProvider,
      a<RewardedAdsConfig> experimentProvider,
      a<MobileAdsInitializer> mobileAdsInitializerProvider,
      a<Context> contextProvider) {
    // Static entry point that wraps the five providers unchanged.
    return new RewardedAdsPresenterFactory(repositoryProvider, preferencesProvider, experimentProvider, mobileAdsInitializerProvider, contextProvider);
  }

  /**
   * Builds a presenter directly from resolved values, without using any provider.
   */
  public static RewardedAdsPresenter newInstance(TimezoneBoundPrefs repository,
      AppSettings preferences, RewardedAdsConfig experiment,
      MobileAdsInitializer mobileAdsInitializer, Context context) {
    return new RewardedAdsPresenter(repository, preferences, experiment, mobileAdsInitializer, context);
  }
}
