/*
 * Builds DisabledExperiment objects, each wrapping the RemoteConfig its provider returns. Whether
 * two experiments share one RemoteConfig depends on that provider, because get asks it again on
 * every call.
 */
package ru.prideren.englishwords.experiment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisabledExperiment_Factory implements Factory<DisabledExperiment> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  public DisabledExperiment_Factory(Provider<RemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public DisabledExperiment get() {
    return newInstance(remoteConfigProvider.get());
  }

  /**
   * Only wraps the constructor and keeps the same provider.
   */
  public static DisabledExperiment_Factory create(Provider<RemoteConfig> remoteConfigProvider) {
    return new DisabledExperiment_Factory(remoteConfigProvider);
  }

  public static DisabledExperiment newInstance(RemoteConfig remoteConfig) {
    return new DisabledExperiment(remoteConfig);
  }
}
