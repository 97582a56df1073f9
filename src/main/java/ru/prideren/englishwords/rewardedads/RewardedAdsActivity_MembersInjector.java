/*
 * Sets a RewardedAdsActivity's analytics field to the given AppAnalytics during member injection.
 */
package ru.prideren.englishwords.rewardedads;

import ru.prideren.englishwords.progress.AppAnalytics;

public final class RewardedAdsActivity_MembersInjector {
  public static void injectAppAnalytics(RewardedAdsActivity instance, AppAnalytics analytics) {
    instance.analytics = analytics;
  }
}
