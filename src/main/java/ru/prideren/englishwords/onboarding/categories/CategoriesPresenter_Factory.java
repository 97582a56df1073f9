package ru.prideren.englishwords.onboarding.categories;

import j.a.a;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Reads both providers on every get(), so each call builds a new presenter.
 */
public final class CategoriesPresenter_Factory implements f.a.b<CategoriesPresenter> {
  private final a<CategoryRepository> repositoryProvider;

  private final a<AppAnalytics> preferencesProvider;

  public CategoriesPresenter_Factory(a<CategoryRepository> repositoryProvider,
      a<AppAnalytics> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CategoriesPresenter get() {
    return newInstance(repositoryProvider.get(), preferencesProvider.get());
  }

  public static CategoriesPresenter_Factory create(
      a<CategoryRepository> repositoryProvider,
      a<AppAnalytics> preferencesProvider) {
    return new CategoriesPresenter_Factory(repositoryProvider, preferencesProvider);
  }

  /**
   * Builds a presenter from ready instances without going through providers.
   */
  public static CategoriesPresenter newInstance(CategoryRepository repository,
      AppAnalytics preferences) {
    return new CategoriesPresenter(repository, preferences);
  }
}
