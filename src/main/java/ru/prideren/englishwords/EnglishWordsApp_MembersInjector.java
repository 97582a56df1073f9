/*
 * Four static setters, each writing one package-private field of EnglishWordsApp. onCreate reads
 * appSettings and appAnalytics right after injectApp, so those two must be set by the time
 * injection returns.
 */
package ru.prideren.englishwords;

import app.settings.AppSettings;

import ru.prideren.englishwords.experiment.RemoteConfig;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.progress.AppAnalytics;

public final class EnglishWordsApp_MembersInjector {
  public static void injectAppAnalytics(EnglishWordsApp instance, AppAnalytics appAnalytics) {
    instance.appAnalytics = appAnalytics;
  }

  public static void injectAppSettings(EnglishWordsApp instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectAppLogger(EnglishWordsApp instance, AppLogger appLogger) {
    instance.appLogger = appLogger;
  }

  public static void injectRemoteConfig(EnglishWordsApp instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
