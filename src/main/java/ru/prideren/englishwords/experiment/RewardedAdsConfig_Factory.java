/*
 * Creates RewardedAdsConfig objects, one per get call, each around the RemoteConfig the stored
 * provider returns at that moment.
 */
package ru.prideren.englishwords.experiment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardedAdsConfig_Factory implements Factory<RewardedAdsConfig> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  public RewardedAdsConfig_Factory(Provider<RemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public RewardedAdsConfig get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static RewardedAdsConfig_Factory create(Provider<RemoteConfig> remoteConfigProvider) {
    return new RewardedAdsConfig_Factory(remoteConfigProvider);
  }

  /**
   * Builds the config directly from a RemoteConfig the caller already holds.
   */
  public static RewardedAdsConfig newInstance(RemoteConfig remoteConfig) {
    return new RewardedAdsConfig(remoteConfig);
  }
}
