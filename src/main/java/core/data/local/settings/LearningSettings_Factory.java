/*
 * Supplies LearningSettings to Dagger by resolving the stored SettingsFile provider in get and
 * passing the file to newInstance.
 */
package core.data.local.settings;

import app.settings.LearningSettings;
import app.settings.SettingsFile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new LearningSettings over the file the provider gives.
 */
public final class LearningSettings_Factory implements Factory<LearningSettings> {
  /**
   * Held unresolved; its get runs once per LearningSettings built.
   */
  private final Provider<SettingsFile> fileProvider;

  public LearningSettings_Factory(Provider<SettingsFile> fileProvider) {
    this.fileProvider = fileProvider;
  }

  public static LearningSettings_Factory create(Provider<SettingsFile> fileProvider) {
    return new LearningSettings_Factory(fileProvider);
  }

  /**
   * Builds straight from a file, bypassing the provider.
   */
  public static LearningSettings newInstance(SettingsFile file) {
    return new LearningSettings(file);
  }

  @Override
  public LearningSettings get() {
    return newInstance(fileProvider.get());
  }
}
