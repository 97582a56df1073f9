package ru.prideren.englishwords.product;

import android.content.Context;

import f.a.b;

import j.a.a;

import app.settings.AppSettings;
import app.settings.LearningSettings;

import ru.prideren.data.repository.ProductRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.experiment.PicturesModeConfig;
import ru.prideren.englishwords.experiment.RemoteConfig;
import ru.prideren.englishwords.experiment.RewardedAdsConfig;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.premium.ProductsInteractor;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Builds PremiumPresenter from eleven dependency sources. Argument order in get(), create() and
 * newPresenter() mirrors the PremiumPresenter constructor, so a reorder there must be repeated in
 * all three.
 */
public final class PremiumPresenter_Factory implements b<PremiumPresenter> {
  private final a<ProductRepository> repositoryProvider;

  private final a<ProductsInteractor> billingProvider;

  private final a<RewardedAdsConfig> remoteLimitsProvider;

  private final a<AppAnalytics> analyticsProvider;

  private final a<RemoteConfig> remoteConfigProvider;

  private final a<AppLogger> crashReporterProvider;

  private final a<AppSettings> adsHiderProvider;

  private final a<PicturesModeConfig> experimentGroupProvider;

  private final a<WordRepository> subscriptionSourceProvider;

  private final a<LearningSettings> premiumStateProvider;

  private final a<Context> contextProvider;

  /**
   * Only stores the sources; no dependency is fetched until get() is called.
   */
  public PremiumPresenter_Factory(a<ProductRepository> repositoryProvider,
      a<ProductsInteractor> billingProvider,
      a<RewardedAdsConfig> remoteLimitsProvider, a<AppAnalytics> analyticsProvider,
      a<RemoteConfig> remoteConfigProvider, a<AppLogger> crashReporterProvider,
      a<AppSettings> adsHiderProvider,
      a<PicturesModeConfig> experimentGroupProvider,
      a<WordRepository> subscriptionSourceProvider,
      a<LearningSettings> premiumStateProvider, a<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.billingProvider = billingProvider;
    this.remoteLimitsProvider = remoteLimitsProvider;
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.adsHiderProvider = adsHiderProvider;
    this.experimentGroupProvider = experimentGroupProvider;
    this.subscriptionSourceProvider = subscriptionSourceProvider;
    this.premiumStateProvider = premiumStateProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call fetches every dependency again and builds a new presenter. No instance is cached
   * here.
   */
  @Override
  public PremiumPresenter get() {
    return newPresenter(repositoryProvider.get(), billingProvider.get(), remoteLimitsProvider.get(), analyticsProvider.get(), remoteConfigProvider.get(), crashReporterProvider.get(), adsHiderProvider.get(), experimentGroupProvider.get(), subscriptionSourceProvider.get(), premiumStateProvider.get(), contextProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same eleven sources in the same order.
   */
  public static PremiumPresenter_Factory create(
      a<ProductRepository> repositoryProvider,
      a<ProductsInteractor> billingProvider,
      a<RewardedAdsConfig> remoteLimitsProvider,
      a<AppAnalytics> analyticsProvider,
      a<RemoteConfig> remoteConfigProvider,
      a<AppLogger> crashReporterProvider,
      a<AppSettings> adsHiderProvider,
      a<PicturesModeConfig> experimentGroupProvider,
      a<WordRepository> subscriptionSourceProvider,
      a<LearningSettings> premiumStateProvider,
      a<Context> contextProvider) {
    return new PremiumPresenter_Factory(repositoryProvider, billingProvider, remoteLimitsProvider, analyticsProvider, remoteConfigProvider, crashReporterProvider, adsHiderProvider, experimentGroupProvider, subscriptionSourceProvider, premiumStateProvider, contextProvider);
  }

  /**
   * Lets callers that already hold the dependencies build a presenter without going through the
   * sources.
   */
  public static PremiumPresenter newPresenter(ProductRepository repository,
      ProductsInteractor productBilling, RewardedAdsConfig remoteLimits, AppAnalytics analytics,
      RemoteConfig remoteConfig, AppLogger crashReporter, AppSettings adsHider,
      PicturesModeConfig experimentGroup, WordRepository subscriptionSource,
      LearningSettings premiumState, Context context) {
    return new PremiumPresenter(repository, productBilling, remoteLimits, analytics, remoteConfig, crashReporter, adsHider, experimentGroup, subscriptionSource, premiumState, context);
  }
}
