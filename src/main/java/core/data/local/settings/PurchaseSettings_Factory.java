/*
 * Supplies PurchaseSettings to Dagger: create wraps a SettingsFile provider, get resolves it, and
 * newInstance calls the PurchaseSettings constructor with that file.
 */
package core.data.local.settings;

import app.settings.PurchaseSettings;
import app.settings.SettingsFile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new PurchaseSettings over the file the provider gives.
 */
public final class PurchaseSettings_Factory implements Factory<PurchaseSettings> {
  private final Provider<SettingsFile> fileProvider;

  public PurchaseSettings_Factory(Provider<SettingsFile> fileProvider) {
    this.fileProvider = fileProvider;
  }

  /**
   * Only stores the provider; no SettingsFile is obtained until get.
   */
  public static PurchaseSettings_Factory create(Provider<SettingsFile> fileProvider) {
    return new PurchaseSettings_Factory(fileProvider);
  }

  public static PurchaseSettings newInstance(SettingsFile file) {
    return new PurchaseSettings(file);
  }

  @Override
  public PurchaseSettings get() {
    // Nothing is cached here, so each call returns a distinct PurchaseSettings.
    return newInstance(fileProvider.get());
  }
}
