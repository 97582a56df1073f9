/*
 * Turns eleven providers into PremiumPresenter instances for Dagger. The constructor and create
 * record them, get() reads each in field order, and newPresenter forwards the values positionally
 * to the PremiumPresenter constructor. The only state is the eleven final provider fields, set
 * once and never reassigned, so one factory can serve any number of get() calls. Several field and
 * parameter names differ from their types, so the type, not the name, says what each position
 * holds.
 */
package ru.prideren.englishwords.product;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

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
public final class ProductPresenter_Factory implements Factory<PremiumPresenter> {
  /**
   * First argument everywhere: the ProductRepository.
   */
  private final Provider<ProductRepository> repositoryProvider;

  /**
   * Supplies the ProductsInteractor, which newPresenter receives as productBilling.
   */
  private final Provider<ProductsInteractor> billingProvider;

  /**
   * Supplies the RewardedAdsConfig, the third argument.
   */
  private final Provider<RewardedAdsConfig> remoteLimitsProvider;

  private final Provider<AppAnalytics> analyticsProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Supplies the AppLogger, read sixth.
   */
  private final Provider<AppLogger> crashReporterProvider;

  /**
   * Supplies the AppSettings, passed seventh, which newPresenter takes as adsHider.
   */
  private final Provider<AppSettings> adsHiderProvider;

  /**
   * Supplies the PicturesModeConfig, the eighth argument.
   */
  private final Provider<PicturesModeConfig> experimentGroupProvider;

  /**
   * Supplies a WordRepository despite the name; it is the ninth argument.
   */
  private final Provider<WordRepository> subscriptionSourceProvider;

  /**
   * Supplies the LearningSettings, the tenth argument.
   */
  private final Provider<LearningSettings> premiumStateProvider;

  /**
   * The Context comes last in every argument list in this class.
   */
  private final Provider<Context> contextProvider;

  /**
   * Only stores the sources; no dependency is fetched until get() is called.
   */
  public ProductPresenter_Factory(Provider<ProductRepository> repositoryProvider,
      Provider<ProductsInteractor> billingProvider,
      Provider<RewardedAdsConfig> remoteLimitsProvider, Provider<AppAnalytics> analyticsProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<AppLogger> crashReporterProvider,
      Provider<AppSettings> adsHiderProvider,
      Provider<PicturesModeConfig> experimentGroupProvider,
      Provider<WordRepository> subscriptionSourceProvider,
      Provider<LearningSettings> premiumStateProvider, Provider<Context> contextProvider) {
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
    // Eleven provider calls run left to right, one per constructor parameter. contextProvider is
    // asked last, so a failure in any earlier provider propagates before a Context is requested.
    return newPresenter(repositoryProvider.get(), billingProvider.get(), remoteLimitsProvider.get(), analyticsProvider.get(), remoteConfigProvider.get(), crashReporterProvider.get(), adsHiderProvider.get(), experimentGroupProvider.get(), subscriptionSourceProvider.get(), premiumStateProvider.get(), contextProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same eleven sources in the same order.
   */
  public static ProductPresenter_Factory create(
      Provider<ProductRepository> repositoryProvider,
      Provider<ProductsInteractor> billingProvider,
      Provider<RewardedAdsConfig> remoteLimitsProvider,
      Provider<AppAnalytics> analyticsProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<AppLogger> crashReporterProvider,
      Provider<AppSettings> adsHiderProvider,
      Provider<PicturesModeConfig> experimentGroupProvider,
      Provider<WordRepository> subscriptionSourceProvider,
      Provider<LearningSettings> premiumStateProvider,
      Provider<Context> contextProvider) {
    // Passes the eleven sources in the constructor's order.
    return new ProductPresenter_Factory(repositoryProvider, billingProvider, remoteLimitsProvider, analyticsProvider, remoteConfigProvider, crashReporterProvider, adsHiderProvider, experimentGroupProvider, subscriptionSourceProvider, premiumStateProvider, contextProvider);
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
    // Positions one to eleven must line up with the PremiumPresenter constructor. Names do not
    // help here: subscriptionSource is a WordRepository and premiumState a LearningSettings.
    return new PremiumPresenter(repository, productBilling, remoteLimits, analytics, remoteConfig, crashReporter, adsHider, experimentGroup, subscriptionSource, premiumState, context);
  }
}
