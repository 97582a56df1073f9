package ru.prideren.data.repository;

import f.a.b;

import j.a.a;

import app.vocabulary.DatabaseProvider;

/**
 * Each get() builds a new StatisticsRepository2, which may seed demo data during construction.
 */
public final class StatisticsRepository_Factory implements b<StatisticsRepository2> {
  private final a<DatabaseProvider> daoSessionProvider;

  public StatisticsRepository_Factory(a<DatabaseProvider> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public StatisticsRepository2 get() {
    return newInstance(daoSessionProvider.get());
  }

  public static StatisticsRepository_Factory create(
      a<DatabaseProvider> daoSessionProvider) {
    return new StatisticsRepository_Factory(daoSessionProvider);
  }

  public static StatisticsRepository2 newInstance(DatabaseProvider daoSession) {
    return new StatisticsRepository2(daoSession);
  }
}
