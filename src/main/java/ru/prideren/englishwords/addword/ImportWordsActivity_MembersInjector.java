package ru.prideren.englishwords.addword;

import app.settings.AppSettings;

import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Writes straight into activity fields, so those fields must not be private.
 */
public final class ImportWordsActivity_MembersInjector {

  public static void injectUserSettings(ImportWordsActivity instance, AppSettings appComponent3) {
    instance.appComponent3 = appComponent3;
  }

  public static void injectAppSettings(ImportWordsActivity instance, AppAnalytics analytics) {
    instance.analytics = analytics;
  }
}
