package ru.prideren.englishwords.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;

/**
 * Each get() pulls fresh repositories from the providers and builds a new presenter.
 */
public final class SearchWordPresenterFactory implements Factory<SearchWordPresenter> {
  private final Provider<WordRepository> wordRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public SearchWordPresenterFactory(Provider<WordRepository> wordRepositoryProvider, Provider<CategoryRepository> categoryRepositoryProvider) {
    this.wordRepositoryProvider = wordRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public SearchWordPresenter get() {
    return newInstance(wordRepositoryProvider.get(), categoryRepositoryProvider.get());
  }

  public static SearchWordPresenterFactory create(Provider<WordRepository> wordRepositoryProvider, Provider<CategoryRepository> categoryRepositoryProvider) {
    return new SearchWordPresenterFactory(wordRepositoryProvider, categoryRepositoryProvider);
  }
  /**
   * Builds a presenter directly from the repositories, without going through providers.
   */
  public static SearchWordPresenter newInstance(WordRepository wordRepository, CategoryRepository categoryRepository) {
    return new SearchWordPresenter(wordRepository, categoryRepository);
  }
}
