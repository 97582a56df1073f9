/*
 * Dagger factory that builds a new SplashPresenter on each get() call. The constructor or create
 * stores nine providers without resolving them. get() asks every provider for a value at that
 * moment, and whether those are shared instances depends on how each provider is scoped. The
 * values then go through newSplashPresenter, a static proxy for the package-private
 * SplashPresenter constructor.
 */
package ru.prideren.englishwords.splash;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.vocabulary.DatabaseProvider;
import app.settings.AppSettings;
import app.settings.LearningSettings;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordPictureRepository;
import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.experiment.RemoteConfig;
import ru.prideren.englishwords.helpers.AppLogger;

public final class SplashPresenterFactory implements Factory<SplashPresenter> {
  /**
   * Providers are kept unresolved; nothing is fetched until get() is called.
   */
  private final Provider<DatabaseProvider> wordsServiceProvider;
  private final Provider<AppSettings> userPreferencesProvider;
  private final Provider<CategoryRepository> wordsRepositoryProvider;
  private final Provider<AppLogger> errorLoggerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<WordPictureRepository> progressRepositoryProvider;
  private final Provider<LearningSettings> progressTrackerProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<DisabledExperiment> experimentFlagsProvider;

  public SplashPresenterFactory(
      Provider<DatabaseProvider> wordsServiceProvider,
      Provider<AppSettings> userPreferencesProvider,
      Provider<CategoryRepository> wordsRepositoryProvider,
      Provider<AppLogger> errorLoggerProvider,
      Provider<Context> contextProvider,
      Provider<WordPictureRepository> progressRepositoryProvider,
      Provider<LearningSettings> progressTrackerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<DisabledExperiment> experimentFlagsProvider) {
    this.wordsServiceProvider = wordsServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.wordsRepositoryProvider = wordsRepositoryProvider;
    this.errorLoggerProvider = errorLoggerProvider;
    this.contextProvider = contextProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.progressTrackerProvider = progressTrackerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.experimentFlagsProvider = experimentFlagsProvider;
  }

  /**
   * Every call resolves all nine providers afresh and returns a new presenter.
   */
  @Override
  public SplashPresenter get() {
    return newSplashPresenter(
        wordsServiceProvider.get(),
        userPreferencesProvider.get(),
        wordsRepositoryProvider.get(),
        errorLoggerProvider.get(),
        contextProvider.get(),
        progressRepositoryProvider.get(),
        progressTrackerProvider.get(),
        remoteConfigProvider.get(),
        experimentFlagsProvider.get());
  }

  /**
   * Static entry point equal to the constructor, taking the same nine providers in the same order.
   */
  public static SplashPresenterFactory create(
      Provider<DatabaseProvider> wordsServiceProvider,
      Provider<AppSettings> userPreferencesProvider,
      Provider<CategoryRepository> wordsRepositoryProvider,
      Provider<AppLogger> errorLoggerProvider,
      Provider<Context> contextProvider,
      Provider<WordPictureRepository> progressRepositoryProvider,
      Provider<LearningSettings> progressTrackerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<DisabledExperiment> experimentFlagsProvider) {
    return new SplashPresenterFactory(
        wordsServiceProvider,
        userPreferencesProvider,
        wordsRepositoryProvider,
        errorLoggerProvider,
        contextProvider,
        progressRepositoryProvider,
        progressTrackerProvider,
        remoteConfigProvider,
        experimentFlagsProvider);
  }

  /** Proxies the {@link SplashPresenter} constructor. */
  public static SplashPresenter newSplashPresenter(
      DatabaseProvider wordsService,
      AppSettings userPreferences,
      CategoryRepository wordsRepository,
      AppLogger errorLogger,
      Context context,
      WordPictureRepository progressRepository,
      LearningSettings progressTracker,
      RemoteConfig remoteConfig,
      DisabledExperiment disabledExperiment) {
    // Arguments follow the presenter constructor's order. All nine parameter types differ, so a
    // swapped pair fails to compile unless one type can be assigned to the other.
    return new SplashPresenter(
        wordsService,
        userPreferences,
        wordsRepository,
        errorLogger,
        context,
        progressRepository,
        progressTracker,
        remoteConfig,
        disabledExperiment);
  }
}
