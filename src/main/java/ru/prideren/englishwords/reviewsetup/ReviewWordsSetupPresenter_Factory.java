/*
 * Supplies ReviewWordsSetupPresenter instances to the dependency graph. Two providers are stored
 * by the constructor or create(). get() calls both and hands the results to newInstance(). Each
 * get() yields a separate presenter. Whether the two repositories are shared between presenters
 * depends only on what the providers return.
 */
package ru.prideren.englishwords.reviewsetup;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;

/**
 * Builds the presenter and calls both providers on every get().
 */
public final class ReviewWordsSetupPresenter_Factory implements Factory<ReviewWordsSetupPresenter> {
  /**
   * Stored unresolved; get() calls it each time.
   */
  private final Provider<WordRepository> wordRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public ReviewWordsSetupPresenter_Factory(Provider<WordRepository> wordRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.wordRepositoryProvider = wordRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public ReviewWordsSetupPresenter get() {
    // Arguments are evaluated left to right, so the word repository provider runs first. A failure
    // there stops the category provider from being called.
    return newInstance(wordRepositoryProvider.get(), categoryRepositoryProvider.get());
  }

  public static ReviewWordsSetupPresenter_Factory create(
      Provider<WordRepository> wordRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new ReviewWordsSetupPresenter_Factory(wordRepositoryProvider, categoryRepositoryProvider);
  }

  /**
   * The presenter constructor is package-private, so callers outside this package build it through
   * this method.
   */
  public static ReviewWordsSetupPresenter newInstance(WordRepository wordRepository,
      CategoryRepository categoryRepository) {
    return new ReviewWordsSetupPresenter(wordRepository, categoryRepository);
  }
}
