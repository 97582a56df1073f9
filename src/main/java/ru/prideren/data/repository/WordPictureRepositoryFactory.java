package ru.prideren.data.repository;

import f.a.b;

import j.a.a;

import app.vocabulary.DatabaseProvider;
import app.settings.LearningSettings;

import ru.prideren.data.api.word.WordService;

public final class WordPictureRepositoryFactory implements b<WordPictureRepository> {
  private final a<DatabaseProvider> databaseProvider;

  private final a<WordService> wordServiceProvider;

  private final a<LearningSettings> eventBusProvider;

  public WordPictureRepositoryFactory(
      a<DatabaseProvider> databaseProvider,
      a<WordService> wordServiceProvider,
      a<LearningSettings> eventBusProvider) {
    this.databaseProvider = databaseProvider;
    this.wordServiceProvider = wordServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public WordPictureRepository get() {
    return newInstance(
        databaseProvider.get(), wordServiceProvider.get(), eventBusProvider.get());
  }

  public static WordPictureRepositoryFactory create(
      a<DatabaseProvider> databaseProvider,
      a<WordService> wordServiceProvider,
      a<LearningSettings> eventBusProvider) {
    return new WordPictureRepositoryFactory(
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
