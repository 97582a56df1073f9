/*
 * Supplies EeaSettings objects to Dagger: the factory keeps a SettingsFile provider, and get
 * resolves it and hands the file to newInstance, which calls the EeaSettings constructor.
 */
package core.data.local.settings;

import app.settings.EeaSettings;
import app.settings.SettingsFile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new EeaSettings over the file the provider gives.
 */
public final class EeaSettings_Factory implements Factory<EeaSettings> {
  private final Provider<SettingsFile> fileProvider;

  public EeaSettings_Factory(Provider<SettingsFile> fileProvider) {
    this.fileProvider = fileProvider;
  }

  public static EeaSettings_Factory create(Provider<SettingsFile> fileProvider) {
    return new EeaSettings_Factory(fileProvider);
  }

  /**
   * Lets a caller that already holds a SettingsFile build one without any provider.
   */
  public static EeaSettings newInstance(SettingsFile file) {
    return new EeaSettings(file);
  }

  @Override
  public EeaSettings get() {
    return newInstance(fileProvider.get());
  }
}
