/*
 * Dagger member injection for CsvImportActivity. Each method copies one dependency into a field
 * under a different name: AppSettings into languageSettings and AppAnalytics into importTracker.
 */
package ru.prideren.englishwords.importing;

import app.settings.AppSettings;

import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Writes the activity's package-private fields directly.
 */
public final class CsvImportActivity_MembersInjector {

  public static void injectAppSettings(CsvImportActivity instance, AppSettings appSettings) {
    instance.languageSettings = appSettings;
  }

  public static void injectAppAnalytics(CsvImportActivity instance, AppAnalytics analytics) {
    instance.importTracker = analytics;
  }
}
