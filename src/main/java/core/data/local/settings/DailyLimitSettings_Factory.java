package core.data.local.settings;

import app.settings.DailyLimitSettings;
import app.settings.SettingsFile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new DailyLimitSettings over the file the provider gives.
 */
public final class DailyLimitSettings_Factory implements Factory<DailyLimitSettings> {
  private final Provider<SettingsFile> fileProvider;

  public DailyLimitSettings_Factory(Provider<SettingsFile> fileProvider) {
    this.fileProvider = fileProvider;
  }

  public static DailyLimitSettings_Factory create(Provider<SettingsFile> fileProvider) {
    return new DailyLimitSettings_Factory(fileProvider);
  }

  public static DailyLimitSettings newInstance(SettingsFile file) {
    return new DailyLimitSettings(file);
  }

  @Override
  public DailyLimitSettings get() {
    return newInstance(fileProvider.get());
  }
}
