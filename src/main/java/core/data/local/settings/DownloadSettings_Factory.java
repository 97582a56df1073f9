package core.data.local.settings;

import app.settings.DownloadSettings;
import app.settings.SettingsFile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new DownloadSettings over the file the provider gives.
 */
public final class DownloadSettings_Factory implements Factory<DownloadSettings> {
  private final Provider<SettingsFile> fileProvider;

  public DownloadSettings_Factory(Provider<SettingsFile> fileProvider) {
    this.fileProvider = fileProvider;
  }

  public static DownloadSettings_Factory create(Provider<SettingsFile> fileProvider) {
    return new DownloadSettings_Factory(fileProvider);
  }

  public static DownloadSettings newInstance(SettingsFile file) {
    return new DownloadSettings(file);
  }

  @Override
  public DownloadSettings get() {
    return newInstance(fileProvider.get());
  }
}
