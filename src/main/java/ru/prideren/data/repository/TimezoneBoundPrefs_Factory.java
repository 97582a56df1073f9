package ru.prideren.data.repository;

import f.a.b;

import j.a.a;

import app.settings.DailyLimitSettings;

/**
 * Each get() builds a new TimezoneBoundPrefs from the current settings.
 */
public final class TimezoneBoundPrefs_Factory implements b<TimezoneBoundPrefs> {
  private final a<DailyLimitSettings> settingsProvider;

  public TimezoneBoundPrefs_Factory(a<DailyLimitSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public TimezoneBoundPrefs get() {
    return newInstance(settingsProvider.get());
  }

  public static TimezoneBoundPrefs_Factory create(
      a<DailyLimitSettings> settingsProvider) {
    return new TimezoneBoundPrefs_Factory(settingsProvider);
  }

  public static TimezoneBoundPrefs newInstance(DailyLimitSettings settings) {
    return new TimezoneBoundPrefs(settings);
  }
}
