/*
 * Static helpers that set an ImportWordsActivity's settings and analytics fields by direct
 * assignment; each call overwrites the field.
 */
package ru.prideren.englishwords.addword;

import app.settings.AppSettings;

import ru.prideren.englishwords.progress.AppAnalytics;

public final class ImportWordsActivity_MembersInjector {

  public static void injectAppSettings(ImportWordsActivity instance, AppSettings appComponent3) {
    instance.appSettings = appComponent3;
  }

  public static void injectAppAnalytics(ImportWordsActivity instance, AppAnalytics analytics) {
    instance.analytics = analytics;
  }
}
