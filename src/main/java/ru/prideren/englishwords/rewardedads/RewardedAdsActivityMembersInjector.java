package ru.prideren.englishwords.rewardedads;

import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Sets the package-private analytics field directly, so that field must not become private.
 */
public final class RewardedAdsActivityMembersInjector {
  public static void injectAnalytics(RewardedAdsActivity instance, AppAnalytics analytics) {
    instance.analytics = analytics;
  }
}
