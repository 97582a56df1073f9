/*
 * Dagger Factory for CategoryService. Each get() pulls a Retrofit from its provider and passes it
 * to AppModule.provideCategoryService, which calls retrofit.create.
 */
package ru.prideren.englishwords.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.prideren.data.api.word.CategoryService;

public final class CategoryServiceFactory implements Factory<CategoryService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CategoryServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CategoryService get() {
    return provideCategoryService(module, retrofitProvider.get());
  }

  public static CategoryServiceFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new CategoryServiceFactory(module, retrofitProvider);
  }

  public static CategoryService provideCategoryService(AppModule instance, Retrofit retrofit) {
    // A null result from the module ends in a NullPointerException carrying this message, not a
    // null service.
    return Preconditions.checkNotNull(instance.provideCategoryService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
