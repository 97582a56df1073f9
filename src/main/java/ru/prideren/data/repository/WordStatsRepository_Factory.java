/*
 * Produces StatisticsRepository from a single DatabaseProvider provider. get resolves the provider
 * on each call and delegates to newInstance, so every result is a new repository. create is a
 * static equivalent of the constructor.
 */
package ru.prideren.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.vocabulary.DatabaseProvider;

/**
 * Injection factory. The StatisticsRepository constructor is package-private, so other packages
 * obtain instances through this factory's public methods.
 */
public final class WordStatsRepository_Factory implements Factory<StatisticsRepository> {
  /**
   * Supplies the DatabaseProvider passed to the StatisticsRepository constructor.
   */
  private final Provider<DatabaseProvider> daoSessionProvider;

  public WordStatsRepository_Factory(Provider<DatabaseProvider> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  public static WordStatsRepository_Factory create(Provider<DatabaseProvider> daoSessionProvider) {
    return new WordStatsRepository_Factory(daoSessionProvider);
  }

  public static StatisticsRepository newInstance(DatabaseProvider database) {
    return new StatisticsRepository(database);
  }

  @Override
  public StatisticsRepository get() {
    return newInstance(daoSessionProvider.get());
  }
}
