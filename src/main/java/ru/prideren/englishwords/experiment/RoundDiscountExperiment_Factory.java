/*
 * Supplies RoundDiscountExperiment objects for injection: create() stores a RemoteConfig provider,
 * and each get() pulls a RemoteConfig from it and builds a new experiment through newInstance, so
 * no instance is cached between calls.
 */
package ru.prideren.englishwords.experiment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoundDiscountExperiment_Factory implements Factory<RoundDiscountExperiment> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  public RoundDiscountExperiment_Factory(Provider<RemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public RoundDiscountExperiment get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static RoundDiscountExperiment_Factory create(Provider<RemoteConfig> remoteConfigProvider) {
    return new RoundDiscountExperiment_Factory(remoteConfigProvider);
  }

  /**
   * Builds the experiment from a RemoteConfig already in hand, with no provider involved.
   */
  public static RoundDiscountExperiment newInstance(RemoteConfig remoteConfig) {
    return new RoundDiscountExperiment(remoteConfig);
  }
}
