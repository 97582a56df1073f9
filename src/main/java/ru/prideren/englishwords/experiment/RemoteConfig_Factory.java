/*
 * Hands out one shared, stateless factory, yet each get or newInstance call constructs a fresh
 * RemoteConfig.
 */
package ru.prideren.englishwords.experiment;

import dagger.internal.Factory;

public final class RemoteConfig_Factory implements Factory<RemoteConfig> {
  /**
   * Holds no state, so every create call can return this one object.
   */
  private static final RemoteConfig_Factory INSTANCE = new RemoteConfig_Factory();

  @Override
  public RemoteConfig get() {
    return newInstance();
  }

  public static RemoteConfig_Factory create() {
    return INSTANCE;
  }

  public static RemoteConfig newInstance() {
    return new RemoteConfig();
  }
}
