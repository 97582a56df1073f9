/*
 * Supplies StudySettings to Dagger: get resolves the SettingsFile provider and newInstance passes
 * that file alone to the StudySettings constructor.
 */
package core.data.local.settings;

import app.settings.StudySettings;
import app.settings.SettingsFile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new StudySettings over the file the provider gives.
 */
public final class StudySettings_Factory implements Factory<StudySettings> {
  /**
   * Resolved once per get, never in the constructor or create.
   */
  private final Provider<SettingsFile> fileProvider;

  public StudySettings_Factory(Provider<SettingsFile> fileProvider) {
    this.fileProvider = fileProvider;
  }

  public static StudySettings_Factory create(Provider<SettingsFile> fileProvider) {
    return new StudySettings_Factory(fileProvider);
  }

  /**
   * Usable directly when a SettingsFile is already at hand.
   */
  public static StudySettings newInstance(SettingsFile file) {
    return new StudySettings(file);
  }

  @Override
  public StudySettings get() {
    return newInstance(fileProvider.get());
  }
}
