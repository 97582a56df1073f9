/*
 * Builds WordPictureRepository for the injection graph from providers of DatabaseProvider,
 * WordService and LearningSettings. get resolves all three on each call, in that order, and passes
 * them to newInstance, which forwards them to the constructor. Nothing is cached. create is a
 * static equivalent of the public constructor.
 */
package ru.prideren.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.vocabulary.DatabaseProvider;
import app.settings.LearningSettings;

import ru.prideren.data.api.word.WordService;

public final class WordPictureRepository_Factory implements Factory<WordPictureRepository> {
  private final Provider<DatabaseProvider> databaseProvider;

  private final Provider<WordService> wordServiceProvider;

  /**
   * Supplies LearningSettings, the third constructor argument; the field and the matching
   * newInstance parameter keep the name eventBus.
   */
  private final Provider<LearningSettings> eventBusProvider;

  public WordPictureRepository_Factory(
      Provider<DatabaseProvider> databaseProvider,
      Provider<WordService> wordServiceProvider,
      Provider<LearningSettings> eventBusProvider) {
    this.databaseProvider = databaseProvider;
    this.wordServiceProvider = wordServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public WordPictureRepository get() {
    // Each call resolves all three providers, so every result is a new repository.
    return newInstance(
        databaseProvider.get(), wordServiceProvider.get(), eventBusProvider.get());
  }

  public static WordPictureRepository_Factory create(
      Provider<DatabaseProvider> databaseProvider,
      Provider<WordService> wordServiceProvider,
      Provider<LearningSettings> eventBusProvider) {
    return new WordPictureRepository_Factory(
        databaseProvider, wordServiceProvider, eventBusProvider);
  }

  public static WordPictureRepository newInstance(
      DatabaseProvider database,
      WordService wordService,
      LearningSettings eventBus) {
    return new WordPictureRepository(
        database, wordService, eventBus);
  }
}
