/*
 * A Dagger factory for CategoriesPresenter: each get() takes a repository and settings from the
 * two providers and builds a new presenter, keeping no instance. The provider named viewProvider
 * supplies AppSettings. create builds the factory and newInstance builds a presenter directly.
 */
package ru.prideren.englishwords.categories;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.AppSettings;

import ru.prideren.data.repository.CategoryRepository;

public final class CategoriesPresenter_Factory implements Factory<CategoriesPresenter> {
  private final Provider<CategoryRepository> repositoryProvider;

  private final Provider<AppSettings> viewProvider;

  public CategoriesPresenter_Factory(
      Provider<CategoryRepository> repositoryProvider,
      Provider<AppSettings> viewProvider) {
    this.repositoryProvider = repositoryProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public CategoriesPresenter get() {
    return newInstance(repositoryProvider.get(), viewProvider.get());
  }

  public static CategoriesPresenter_Factory create(
      Provider<CategoryRepository> repositoryProvider,
      Provider<AppSettings> viewProvider) {
    return new CategoriesPresenter_Factory(repositoryProvider, viewProvider);
  }

  public static CategoriesPresenter newInstance(
      CategoryRepository repository, AppSettings dataProvider) {
    return new CategoriesPresenter(repository, dataProvider);
  }
}
