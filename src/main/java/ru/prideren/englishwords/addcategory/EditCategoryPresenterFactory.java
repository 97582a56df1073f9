package ru.prideren.englishwords.addcategory;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.data.repository.CategoryRepository;

/**
 * Dagger factory that builds a new presenter on every get(), taking the repository from its
 * provider at that moment.
 */
public final class EditCategoryPresenterFactory implements Factory<EditCategoryPresenter> {
  private final Provider<CategoryRepository> repositoryProvider;

  public EditCategoryPresenterFactory(Provider<CategoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditCategoryPresenter get() {
    return newInstance(repositoryProvider.get());
  }

  public static EditCategoryPresenterFactory create(
      Provider<CategoryRepository> repositoryProvider) {
    return new EditCategoryPresenterFactory(repositoryProvider);
  }

  /**
   * The presenter's constructor is package-private, so this static method is the way code outside
   * the package builds one.
   */
  public static EditCategoryPresenter newInstance(CategoryRepository repository) {
    return new EditCategoryPresenter(repository);
  }
}
