package ru.prideren.data.repository;

import f.a.b;

import j.a.a;

import app.vocabulary.DatabaseProvider;

/**
 * Each get() builds a new DailyStatRepository from the current database provider.
 */
public final class DailyStatRepository_Factory implements b<DailyStatRepository> {
  private final a<DatabaseProvider> daoSessionProvider;

  public DailyStatRepository_Factory(a<DatabaseProvider> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public DailyStatRepository get() {
    return newInstance(daoSessionProvider.get());
  }

  public static DailyStatRepository_Factory create(
      a<DatabaseProvider> daoSessionProvider) {
    return new DailyStatRepository_Factory(daoSessionProvider);
  }

  public static DailyStatRepository newInstance(DatabaseProvider daoSession) {
    return new DailyStatRepository(daoSession);
  }
}
