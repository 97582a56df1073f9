/*
 * Dagger factory for ReviewCardsPresenter. It keeps one provider for each constructor argument,
 * and every get() pulls a value from each provider and builds a new presenter. create builds the
 * factory from the four providers. newInstance calls the package-private constructor, which this
 * class can reach because it is in the same package.
 */
package ru.prideren.englishwords.reviewcards;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.settings.LearningSettings;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.progress.AppAnalytics;

public final class ReviewCardsPresenter_Factory implements Factory<ReviewCardsPresenter> {
  /**
   * Each provider supplies one constructor argument; whether repeated get() calls return a shared
   * object depends on how that type is bound.
   */
  private final Provider<CategoryRepository> reviewRepositoryProvider;

  private final Provider<WordRepository> wordRepositoryProvider;

  private final Provider<LearningSettings> preferencesProvider;

  private final Provider<AppAnalytics> wordEventLoggerProvider;

  public ReviewCardsPresenter_Factory(
      Provider<CategoryRepository> reviewRepositoryProvider,
      Provider<WordRepository> wordRepositoryProvider,
      Provider<LearningSettings> preferencesProvider,
      Provider<AppAnalytics> wordEventLoggerProvider) {
    this.reviewRepositoryProvider = reviewRepositoryProvider;
    this.wordRepositoryProvider = wordRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.wordEventLoggerProvider = wordEventLoggerProvider;
  }

  /**
   * Returns a new presenter on each call; the arguments are read in constructor order.
   */
  @Override
  public ReviewCardsPresenter get() {
    return newInstance(
        reviewRepositoryProvider.get(),
        wordRepositoryProvider.get(),
        preferencesProvider.get(),
        wordEventLoggerProvider.get());
  }

  /**
   * Static entry point that wraps the four providers without calling any of them yet.
   */
  public static ReviewCardsPresenter_Factory create(
      Provider<CategoryRepository> reviewRepositoryProvider,
      Provider<WordRepository> wordRepositoryProvider,
      Provider<LearningSettings> preferencesProvider,
      Provider<AppAnalytics> wordEventLoggerProvider) {
    return new ReviewCardsPresenter_Factory(
        reviewRepositoryProvider,
        wordRepositoryProvider,
        preferencesProvider,
        wordEventLoggerProvider);
  }

  /** Proxies {@link ReviewCardsPresenter#ReviewCardsPresenter}. */
  public static ReviewCardsPresenter newInstance(
      CategoryRepository reviewRepository,
      WordRepository wordRepository,
      LearningSettings preferences,
      AppAnalytics wordEventLogger) {
    // The constructor is package-private, so code outside this package builds the presenter
    // through this method or get().
    return new ReviewCardsPresenter(reviewRepository, wordRepository, preferences, wordEventLogger);
  }
}
