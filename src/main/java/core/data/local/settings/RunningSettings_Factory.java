/*
 * Supplies RunningSettings to Dagger by asking the stored SettingsFile provider for a file in get
 * and handing it to newInstance.
 */
package core.data.local.settings;

import app.settings.RunningSettings;
import app.settings.SettingsFile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new RunningSettings over the file the provider gives.
 */
public final class RunningSettings_Factory implements Factory<RunningSettings> {
  private final Provider<SettingsFile> fileProvider;

  public RunningSettings_Factory(Provider<SettingsFile> fileProvider) {
    this.fileProvider = fileProvider;
  }

  /**
   * Wraps the provider without resolving it.
   */
  public static RunningSettings_Factory create(Provider<SettingsFile> fileProvider) {
    return new RunningSettings_Factory(fileProvider);
  }

  public static RunningSettings newInstance(SettingsFile file) {
    return new RunningSettings(file);
  }

  @Override
  public RunningSettings get() {
    // The provider runs on every call, and each result is a new RunningSettings.
    return newInstance(fileProvider.get());
  }
}
