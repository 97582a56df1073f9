/*
 * Fills the two injected fields of a ReviewWordsSetupActivity: reviewPrefs with a StudySettings
 * and appSettings with an AppSettings. Each setter writes only its own field, so the order of the
 * calls does not matter.
 */
package ru.prideren.englishwords.reviewsetup;

import app.settings.AppSettings;
import app.settings.StudySettings;

public final class ReviewWordsSetupActivity_MembersInjector {
  public static void injectStudySettings(ReviewWordsSetupActivity instance,
      StudySettings reviewPrefs) {
    instance.reviewPrefs = reviewPrefs;
  }

  public static void injectAppSettings(ReviewWordsSetupActivity instance,
      AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
