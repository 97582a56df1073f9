/*
 * Static setters that fill PremiumFragment's package-visible fields, one dependency each:
 * analytics, the consent manager and the pictures-mode config.
 */
package ru.prideren.englishwords.product;

import ru.prideren.englishwords.experiment.PicturesModeConfig;
import ru.prideren.englishwords.helpers.ConsentManager;
import ru.prideren.englishwords.progress.AppAnalytics;

public final class PremiumFragment_MembersInjector {
  public static void injectAppAnalytics(PremiumFragment instance, AppAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectConsentManager(PremiumFragment instance, ConsentManager premiumStatus) {
    instance.premiumStatus = premiumStatus;
  }

  public static void injectPicturesModeConfig(PremiumFragment instance,
      PicturesModeConfig experimentGroup) {
    instance.experimentGroup = experimentGroup;
  }
}
