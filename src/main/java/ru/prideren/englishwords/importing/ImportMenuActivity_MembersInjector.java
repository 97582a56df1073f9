/*
 * Dagger member injection for ImportMenuActivity: it stores the analytics object in the
 * importTracker field.
 */
package ru.prideren.englishwords.importing;

import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Writes the activity's package-private field directly.
 */
public final class ImportMenuActivity_MembersInjector {

  public static void injectAppAnalytics(ImportMenuActivity instance, AppAnalytics analytics) {
    instance.importTracker = analytics;
  }
}
