package ru.prideren.data.repository;

import f.a.b;

import j.a.a;

import app.vocabulary.DatabaseProvider;

/**
 * Injection factory. Every get() resolves the provider and builds a new SettingsStore.
 */
public final class SettingsStoreFactory implements b<SettingsStore> {
  private final a<DatabaseProvider> daoSessionProvider;

  public SettingsStoreFactory(a<DatabaseProvider> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  public static SettingsStoreFactory create(a<DatabaseProvider> daoSessionProvider) {
    return new SettingsStoreFactory(daoSessionProvider);
  }

  public static SettingsStore newInstance(DatabaseProvider daoSession) {
    return new SettingsStore(daoSession);
  }

  @Override
  public SettingsStore get() {
    return newInstance(daoSessionProvider.get());
  }
}
