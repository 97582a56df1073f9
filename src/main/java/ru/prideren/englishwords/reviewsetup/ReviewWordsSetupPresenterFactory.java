package ru.prideren.englishwords.reviewsetup;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;

/**
 * Builds the presenter and calls both providers on every get().
 */
public final class ReviewWordsSetupPresenterFactory implements Factory<ReviewWordsSetupPresenter> {
  private final Provider<WordRepository> wordRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public ReviewWordsSetupPresenterFactory(Provider<WordRepository> wordRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.wordRepositoryProvider = wordRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public ReviewWordsSetupPresenter get() {
    return newInstance(wordRepositoryProvider.get(), categoryRepositoryProvider.get());
  }

  public static ReviewWordsSetupPresenterFactory create(
      Provider<WordRepository> wordRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new ReviewWordsSetupPresenterFactory(wordRepositoryProvider, categoryRepositoryProvider);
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
