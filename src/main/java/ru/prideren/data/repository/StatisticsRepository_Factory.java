/*
 * Dagger factory that creates a StatisticsRepository2 from the DatabaseProvider its provider
 * returns. The constructor may seed demo data, so each get call can do database work on the
 * calling thread.
 */
package ru.prideren.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.vocabulary.DatabaseProvider;

public final class StatisticsRepository_Factory implements Factory<StatisticsRepository2> {
  private final Provider<DatabaseProvider> daoSessionProvider;

  public StatisticsRepository_Factory(Provider<DatabaseProvider> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public StatisticsRepository2 get() {
    return newInstance(daoSessionProvider.get());
  }

  public static StatisticsRepository_Factory create(
      Provider<DatabaseProvider> daoSessionProvider) {
    return new StatisticsRepository_Factory(daoSessionProvider);
  }

  public static StatisticsRepository2 newInstance(DatabaseProvider daoSession) {
    return new StatisticsRepository2(daoSession);
  }
}
