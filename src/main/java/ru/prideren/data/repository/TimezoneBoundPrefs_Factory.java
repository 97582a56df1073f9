/*
 * Dagger factory that creates a TimezoneBoundPrefs from the DailyLimitSettings its provider
 * supplies, a new one for each get call, through the package-private constructor.
 */
package ru.prideren.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.DailyLimitSettings;

public final class TimezoneBoundPrefs_Factory implements Factory<TimezoneBoundPrefs> {
  private final Provider<DailyLimitSettings> settingsProvider;

  public TimezoneBoundPrefs_Factory(Provider<DailyLimitSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public TimezoneBoundPrefs get() {
    return newInstance(settingsProvider.get());
  }

  public static TimezoneBoundPrefs_Factory create(
      Provider<DailyLimitSettings> settingsProvider) {
    return new TimezoneBoundPrefs_Factory(settingsProvider);
  }

  public static TimezoneBoundPrefs newInstance(DailyLimitSettings settings) {
    return new TimezoneBoundPrefs(settings);
  }
}
