/*
 * Supplies SearchWordPresenter instances. The constructor or create() keeps the word and category
 * repository providers. get() resolves both on each call and forwards them to newInstance(), so
 * every call gives a new presenter. How the repositories themselves are shared is decided only by
 * the providers.
 */
package ru.prideren.englishwords.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;

/**
 * Each get() pulls fresh repositories from the providers and builds a new presenter.
 */
public final class SearchWordPresenter_Factory implements Factory<SearchWordPresenter> {
  /**
   * Not called until get(), so creating the factory does not build any repository.
   */
  private final Provider<WordRepository> wordRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public SearchWordPresenter_Factory(Provider<WordRepository> wordRepositoryProvider, Provider<CategoryRepository> categoryRepositoryProvider) {
    this.wordRepositoryProvider = wordRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public SearchWordPresenter get() {
    // The word repository provider is called before the category one, matching the presenter's
    // parameter order.
    return newInstance(wordRepositoryProvider.get(), categoryRepositoryProvider.get());
  }

  public static SearchWordPresenter_Factory create(Provider<WordRepository> wordRepositoryProvider, Provider<CategoryRepository> categoryRepositoryProvider) {
    return new SearchWordPresenter_Factory(wordRepositoryProvider, categoryRepositoryProvider);
  }
  /**
   * Builds a presenter directly from the repositories, without going through providers.
   */
  public static SearchWordPresenter newInstance(WordRepository wordRepository, CategoryRepository categoryRepository) {
    return new SearchWordPresenter(wordRepository, categoryRepository);
  }
}
