package ru.prideren.englishwords.di;

import f.a.b;
import f.a.d_2;

import j.a.a;

import retrofit2.t;

import ru.prideren.data.api.word.CategoryService;

/**
 * Wraps AppModule.provideCategoryService. The Retrofit instance is resolved through the provider
 * on each get().
 */
public final class CategoryServiceFactory implements b<CategoryService> {
  private final AppModule module;

  private final a<t> retrofitProvider;

  public CategoryServiceFactory(AppModule module, a<t> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CategoryService get() {
    return provideCategoryService(module, retrofitProvider.get());
  }

  public static CategoryServiceFactory create(AppModule module, a<t> retrofitProvider) {
    return new CategoryServiceFactory(module, retrofitProvider);
  }

  public static CategoryService provideCategoryService(AppModule instance, t retrofit) {
    // The message states that this provider must not yield null.
    return d_2.c(instance.provideCategoryService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
