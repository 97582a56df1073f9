/*
 * Provides AppLogger objects; the factory is one stateless shared instance, while each get()
 * builds a new AppLogger.
 */
package ru.prideren.englishwords.helpers;

import dagger.internal.Factory;

public final class AppLogger_Factory implements Factory<AppLogger> {
  private static final AppLogger_Factory INSTANCE = new AppLogger_Factory();

  @Override
  public AppLogger get() {
    return newInstance();
  }

  public static AppLogger_Factory create() {
    return INSTANCE;
  }

  public static AppLogger newInstance() {
    return new AppLogger();
  }
}
