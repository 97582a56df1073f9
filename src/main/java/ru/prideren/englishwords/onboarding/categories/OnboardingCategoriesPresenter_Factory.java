/*
 * Dagger factory for CategoriesPresenter. The constructor or create stores a CategoryRepository
 * provider and an AppAnalytics provider. get() reads both and hands them to newInstance, which
 * calls the presenter constructor with the repository first and analytics second.
 */
package ru.prideren.englishwords.onboarding.categories;

import javax.inject.Provider;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Reads both providers on every get(), so each call builds a new presenter.
 */
public final class OnboardingCategoriesPresenter_Factory implements dagger.internal.Factory<CategoriesPresenter> {
  private final Provider<CategoryRepository> repositoryProvider;

  /**
   * Supplies AppAnalytics despite its name, and fills the presenter's second argument.
   */
  private final Provider<AppAnalytics> preferencesProvider;

  public OnboardingCategoriesPresenter_Factory(Provider<CategoryRepository> repositoryProvider,
      Provider<AppAnalytics> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CategoriesPresenter get() {
    // The repository provider is asked before the analytics provider.
    return newInstance(repositoryProvider.get(), preferencesProvider.get());
  }

  public static OnboardingCategoriesPresenter_Factory create(
      Provider<CategoryRepository> repositoryProvider,
      Provider<AppAnalytics> preferencesProvider) {
    return new OnboardingCategoriesPresenter_Factory(repositoryProvider, preferencesProvider);
  }

  /**
   * Builds a presenter from ready instances without going through providers.
   */
  public static CategoriesPresenter newInstance(CategoryRepository repository,
      AppAnalytics preferences) {
    return new CategoriesPresenter(repository, preferences);
  }
}
