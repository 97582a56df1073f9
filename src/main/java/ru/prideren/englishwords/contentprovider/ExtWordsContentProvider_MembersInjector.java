/*
 * Stores five dependencies into an ExtWordsContentProvider: the word and picture repositories, a
 * database provider, the app settings and a logger. Each static method sets one field and nothing
 * else, so callers may apply them in any order.
 */
package ru.prideren.englishwords.contentprovider;

import app.settings.AppSettings;
import app.vocabulary.DatabaseProvider;

import ru.prideren.data.repository.WordPictureRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.AppLogger;

public final class ExtWordsContentProvider_MembersInjector {
  public static void injectWordRepository(ExtWordsContentProvider instance, WordRepository wordRepository) {
    instance.wordRepository = wordRepository;
  }

  public static void injectPictureRepository(ExtWordsContentProvider instance, WordPictureRepository pictureRepository) {
    instance.pictureRepository = pictureRepository;
  }

  public static void injectDbProvider(ExtWordsContentProvider instance, DatabaseProvider databaseProvider) {
    instance.dbProvider = databaseProvider;
  }

  public static void injectExtSettings(ExtWordsContentProvider instance, AppSettings appSettings) {
    // AppSettings lands in the field named extSettings.
    instance.extSettings = appSettings;
  }

  public static void injectExtErrorLogger(ExtWordsContentProvider instance, AppLogger appLogger) {
    // AppLogger lands in the field named extErrorLogger.
    instance.extErrorLogger = appLogger;
  }
}
