package ru.prideren.data.repository;

import f.a.b;

import j.a.a;

import app.vocabulary.DatabaseProvider;
import app.settings.AppSettings;

/**
 * Despite its name, this factory produces WordRepository. Each get() resolves both providers and
 * builds a new instance, passing the database before the settings.
 */
public final class ProgressRepositoryFactory implements b<WordRepository> {
  private final a<DatabaseProvider> daoSessionProvider;

  private final a<AppSettings> settingsProvider;

  public ProgressRepositoryFactory(a<DatabaseProvider> daoSessionProvider,
      a<AppSettings> settingsProvider) {
    this.daoSessionProvider = daoSessionProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ProgressRepositoryFactory create(a<DatabaseProvider> daoSessionProvider,
      a<AppSettings> settingsProvider) {
    return new ProgressRepositoryFactory(daoSessionProvider, settingsProvider);
  }

  public static WordRepository newInstance(DatabaseProvider database, AppSettings appSettings) {
    return new WordRepository(database, appSettings);
  }

  @Override
  public WordRepository get() {
    return newInstance(daoSessionProvider.get(), settingsProvider.get());
  }
}
