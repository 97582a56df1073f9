/*
 * Dagger factory that creates a DailyStatRepository from the DatabaseProvider its provider
 * returns, making a new one on each get call. It sits in the same package and so can reach the
 * package-private constructor.
 */
package ru.prideren.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.vocabulary.DatabaseProvider;

public final class DailyStatRepository_Factory implements Factory<DailyStatRepository> {
  private final Provider<DatabaseProvider> daoSessionProvider;

  public DailyStatRepository_Factory(Provider<DatabaseProvider> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public DailyStatRepository get() {
    return newInstance(daoSessionProvider.get());
  }

  public static DailyStatRepository_Factory create(
      Provider<DatabaseProvider> daoSessionProvider) {
    return new DailyStatRepository_Factory(daoSessionProvider);
  }

  public static DailyStatRepository newInstance(DatabaseProvider daoSession) {
    return new DailyStatRepository(daoSession);
  }
}
