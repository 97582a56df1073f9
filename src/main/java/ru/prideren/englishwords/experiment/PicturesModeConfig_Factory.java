/*
 * Creates a new PicturesModeConfig on each get call, wrapping the RemoteConfig the provider
 * returns at that moment. The factory itself keeps only that provider.
 */
package ru.prideren.englishwords.experiment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PicturesModeConfig_Factory implements Factory<PicturesModeConfig> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  public PicturesModeConfig_Factory(Provider<RemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public PicturesModeConfig get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static PicturesModeConfig_Factory create(Provider<RemoteConfig> remoteConfigProvider) {
    return new PicturesModeConfig_Factory(remoteConfigProvider);
  }

  /**
   * Builds the config directly from a RemoteConfig, bypassing any provider.
   */
  public static PicturesModeConfig newInstance(RemoteConfig remoteConfig) {
    return new PicturesModeConfig(remoteConfig);
  }
}
