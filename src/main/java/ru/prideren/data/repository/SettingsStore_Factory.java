/*
 * Connects SettingsStore to the injection graph through one DatabaseProvider provider. create is a
 * static equivalent of the constructor. newInstance builds from a ready DatabaseProvider without
 * using any provider.
 */
package ru.prideren.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.vocabulary.DatabaseProvider;

/**
 * Injection factory. Every get() resolves the provider and builds a new SettingsStore.
 */
public final class SettingsStore_Factory implements Factory<SettingsStore> {
  /**
   * Supplies the DatabaseProvider passed to the SettingsStore constructor.
   */
  private final Provider<DatabaseProvider> daoSessionProvider;

  public SettingsStore_Factory(Provider<DatabaseProvider> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  public static SettingsStore_Factory create(Provider<DatabaseProvider> daoSessionProvider) {
    return new SettingsStore_Factory(daoSessionProvider);
  }

  public static SettingsStore newInstance(DatabaseProvider daoSession) {
    return new SettingsStore(daoSession);
  }

  @Override
  public SettingsStore get() {
    return newInstance(daoSessionProvider.get());
  }
}
