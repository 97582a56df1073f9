/*
 * Builds SelectCategoriesPresenter from one category repository provider. There is no
 * newInstance() here, so get() is the only way this class builds a presenter.
 */
package ru.prideren.englishwords.selectcategories;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.data.repository.CategoryRepository;

/**
 * Dagger factory that builds a new presenter on every get().
 */
public final class SelectCategoriesPresenter_Factory implements Factory<SelectCategoriesPresenter> {
  private final Provider<CategoryRepository> repositoryProvider;

  public SelectCategoriesPresenter_Factory(Provider<CategoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SelectCategoriesPresenter get() {
    // Calls the package-private constructor directly; this works only because the factory is in
    // the same package.
    return new SelectCategoriesPresenter(repositoryProvider.get());
  }

  public static SelectCategoriesPresenter_Factory create(
      Provider<CategoryRepository> repositoryProvider) {
    return new SelectCategoriesPresenter_Factory(repositoryProvider);
  }
}
