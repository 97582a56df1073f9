package ru.prideren.englishwords.reviewsetup;

import app.settings.AppSettings;
import app.settings.StudySettings;

/**
 * Sets the package-private fields that onCreate reads; both must be set before super.onCreate.
 */
public final class ReviewWordsSetupInjector {
  public static void injectReviewPrefs(ReviewWordsSetupActivity instance,
      StudySettings reviewPrefs) {
    instance.reviewPrefs = reviewPrefs;
  }

  public static void injectAppSettings(ReviewWordsSetupActivity instance,
      AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
