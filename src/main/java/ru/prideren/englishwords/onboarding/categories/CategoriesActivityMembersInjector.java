package ru.prideren.englishwords.onboarding.categories;

import app.settings.AppSettings;

public final class CategoriesActivityMembersInjector {
  /**
   * Writes the field directly, so it must stay non-private.
   */
  public static void injectAudioDownloader(OnboardingCategoriesActivity instance, AppSettings audioDownloader) {
    instance.audioDownloader = audioDownloader;
  }
}
