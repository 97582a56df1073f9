package ru.prideren.englishwords.addcategory;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.data.repository.CategoryRepository;

/**
 * Dagger factory that builds a new presenter on every get(), taking the repository from its
 * provider at that moment.
 */
public final class EditCategoryPresenter_Factory implements Factory<EditCategoryPresenter> {
  private final Provider<CategoryRepository> repositoryProvider;

  public EditCategoryPresenter_Factory(Provider<CategoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditCategoryPresenter get() {
    return newInstance(repositoryProvider.get());
  }

  public static EditCategoryPresenter_Factory create(
      Provider<CategoryRepository> repositoryProvider) {
    return new EditCategoryPresenter_Factory(repositoryProvider);
  }

  /**
   * The presenter's constructor is package-private, so this static method is the way code outside
   * the package builds one.
   */
  public static EditCategoryPresenter newInstance(CategoryRepository repository) {
    return new EditCategoryPresenter(repository);
  }
}
