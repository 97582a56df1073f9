/*
 * Supplies GoalDialogSettings to Dagger; create only stores the SettingsFile provider, and nothing
 * is resolved until get runs.
 */
package core.data.local.settings;

import app.settings.GoalDialogSettings;
import app.settings.SettingsFile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new GoalDialogSettings over the file the provider gives.
 */
public final class GoalDialogSettings_Factory implements Factory<GoalDialogSettings> {
  private final Provider<SettingsFile> fileProvider;

  public GoalDialogSettings_Factory(Provider<SettingsFile> fileProvider) {
    this.fileProvider = fileProvider;
  }

  public static GoalDialogSettings_Factory create(Provider<SettingsFile> fileProvider) {
    return new GoalDialogSettings_Factory(fileProvider);
  }

  /**
   * Called by get, and usable directly by code that already has a SettingsFile.
   */
  public static GoalDialogSettings newInstance(SettingsFile file) {
    return new GoalDialogSettings(file);
  }

  @Override
  public GoalDialogSettings get() {
    // The provider is asked again on each call, so whether two results share a file depends on how
    // that provider is scoped.
    return newInstance(fileProvider.get());
  }
}
