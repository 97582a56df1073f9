/*
 * Ties WordRepository to the injection graph. create, or the constructor, stores providers of
 * DatabaseProvider and AppSettings. newInstance builds a repository from ready instances without
 * going through the providers.
 */
package ru.prideren.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.vocabulary.DatabaseProvider;
import app.settings.AppSettings;

/**
 * Despite its name, this factory produces WordRepository. Each get() resolves both providers and
 * builds a new instance, passing the database before the settings.
 */
public final class WordRepository_Factory implements Factory<WordRepository> {
  /**
   * Supplies the DatabaseProvider that becomes the first constructor argument.
   */
  private final Provider<DatabaseProvider> daoSessionProvider;

  /**
   * Supplies the AppSettings that becomes the second constructor argument.
   */
  private final Provider<AppSettings> settingsProvider;

  public WordRepository_Factory(Provider<DatabaseProvider> daoSessionProvider,
      Provider<AppSettings> settingsProvider) {
    this.daoSessionProvider = daoSessionProvider;
    this.settingsProvider = settingsProvider;
  }

  public static WordRepository_Factory create(Provider<DatabaseProvider> daoSessionProvider,
      Provider<AppSettings> settingsProvider) {
    return new WordRepository_Factory(daoSessionProvider, settingsProvider);
  }

  public static WordRepository newInstance(DatabaseProvider database, AppSettings appSettings) {
    return new WordRepository(database, appSettings);
  }

  @Override
  public WordRepository get() {
    // Both providers are resolved again on every call; an exception from either one propagates
    // before construction.
    return newInstance(daoSessionProvider.get(), settingsProvider.get());
  }
}
