/*
 * Sets an OnboardingCategoriesActivity's audioDownloader field to the given AppSettings during
 * member injection.
 */
package ru.prideren.englishwords.onboarding.categories;

import app.settings.AppSettings;

public final class OnboardingCategoriesActivity_MembersInjector {
  public static void injectAppSettings(OnboardingCategoriesActivity instance, AppSettings audioDownloader) {
    instance.audioDownloader = audioDownloader;
  }
}
