/*
 * Ten static setters, one for each package-private field of WordsToReviseReceiver. Each assigns
 * its argument as given, with no null check, and sharing the receiver's package is what lets them
 * write the fields. onReceive reads appSettings and runningSettings first, then localStorage, then
 * databaseProvider, wordRepository, appLogger and analytics. All of these must be set before the
 * receiver runs. The receiver's methods never read wordStatsRepository, wordsReviewSettings or
 * wordsProvider.
 */
package ru.prideren.englishwords;

import app.settings.AppSettings;
import app.settings.RunningSettings;
import app.settings.WordsReviewSettings;
import app.vocabulary.DatabaseProvider;
import m.a.a.q.loader.WordsProvider;

import ru.prideren.data.repository.StatisticsRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.progress.AppAnalytics;

public final class WordsToReviseReceiver_MembersInjector {
  public static void injectDatabaseProvider(WordsToReviseReceiver instance, DatabaseProvider databaseProvider) {
    instance.databaseProvider = databaseProvider;
  }

  public static void injectWordRepository(WordsToReviseReceiver instance, WordRepository wordRepository) {
    instance.wordRepository = wordRepository;
  }

  /**
   * The StatisticsRepository argument is stored in the field named wordStatsRepository; this is
   * the same type that WordStatsRepository_Factory builds.
   */
  public static void injectWordStatsRepository(WordsToReviseReceiver instance, StatisticsRepository wordStatsRepository) {
    instance.wordStatsRepository = wordStatsRepository;
  }

  public static void injectAppAnalytics(WordsToReviseReceiver instance, AppAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectRunningSettings(WordsToReviseReceiver instance, RunningSettings runningSettings) {
    instance.runningSettings = runningSettings;
  }

  public static void injectAppSettings(WordsToReviseReceiver instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectWordsReviewSettings(WordsToReviseReceiver instance, WordsReviewSettings wordsReviewSettings) {
    instance.wordsReviewSettings = wordsReviewSettings;
  }

  public static void injectLocalStorage(WordsToReviseReceiver instance, LocalStorage localStorage) {
    instance.localStorage = localStorage;
  }

  public static void injectAppLogger(WordsToReviseReceiver instance, AppLogger appLogger) {
    instance.appLogger = appLogger;
  }

  public static void injectWordsProvider(WordsToReviseReceiver instance, WordsProvider wordsProvider) {
    instance.wordsProvider = wordsProvider;
  }
}
