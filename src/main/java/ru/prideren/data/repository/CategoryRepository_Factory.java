/*
 * Dagger factory that creates a CategoryRepository from a DatabaseProvider and an AppSettings
 * pulled from its providers. Each get call builds a new repository, and the static newInstance
 * lets other generated code construct one directly from values.
 */
package ru.prideren.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.vocabulary.DatabaseProvider;
import app.settings.AppSettings;

public final class CategoryRepository_Factory implements Factory<CategoryRepository> {
  private final Provider<DatabaseProvider> daoSessionProvider;

  private final Provider<AppSettings> languageProviderProvider;

  public CategoryRepository_Factory(Provider<DatabaseProvider> daoSessionProvider,
      Provider<AppSettings> languageProviderProvider) {
    this.daoSessionProvider = daoSessionProvider;
    this.languageProviderProvider = languageProviderProvider;
  }

  @Override
  public CategoryRepository get() {
    return newInstance(daoSessionProvider.get(), languageProviderProvider.get());
  }

  public static CategoryRepository_Factory create(Provider<DatabaseProvider> daoSessionProvider,
      Provider<AppSettings> languageProviderProvider) {
    return new CategoryRepository_Factory(daoSessionProvider, languageProviderProvider);
  }

  public static CategoryRepository newInstance(DatabaseProvider daoSession,
      AppSettings languageProvider) {
    return new CategoryRepository(daoSession, languageProvider);
  }
}
