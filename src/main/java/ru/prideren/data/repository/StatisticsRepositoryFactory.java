package ru.prideren.data.repository;

import f.a.b;

import j.a.a;

import app.vocabulary.DatabaseProvider;

/**
 * Injection factory. The StatisticsRepository constructor is package-private, so other packages
 * obtain instances through this factory's public methods.
 */
public final class StatisticsRepositoryFactory implements b<StatisticsRepository> {
  private final a<DatabaseProvider> daoSessionProvider;

  public StatisticsRepositoryFactory(a<DatabaseProvider> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  public static StatisticsRepositoryFactory create(a<DatabaseProvider> daoSessionProvider) {
    return new StatisticsRepositoryFactory(daoSessionProvider);
  }

  public static StatisticsRepository newInstance(DatabaseProvider database) {
    return new StatisticsRepository(database);
  }

  @Override
  public StatisticsRepository get() {
    return newInstance(daoSessionProvider.get());
  }
}
