/*
 * Creates FreeSecondsConfig objects on demand. Every get call builds a new one around whatever
 * RemoteConfig the stored provider returns at that moment.
 */
package ru.prideren.englishwords.experiment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreeSecondsConfig_Factory implements Factory<FreeSecondsConfig> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  public FreeSecondsConfig_Factory(Provider<RemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public FreeSecondsConfig get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static FreeSecondsConfig_Factory create(Provider<RemoteConfig> remoteConfigProvider) {
    return new FreeSecondsConfig_Factory(remoteConfigProvider);
  }

  /**
   * Lets callers that already hold a RemoteConfig skip the provider.
   */
  public static FreeSecondsConfig newInstance(RemoteConfig remoteConfig) {
    return new FreeSecondsConfig(remoteConfig);
  }
}
