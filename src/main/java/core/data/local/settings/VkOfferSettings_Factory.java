/*
 * Supplies VkOfferSettings to Dagger; the factory holds a SettingsFile provider and resolves it
 * only when get builds an instance.
 */
package core.data.local.settings;

import app.settings.VkOfferSettings;
import app.settings.SettingsFile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new VkOfferSettings over the file the provider gives.
 */
public final class VkOfferSettings_Factory implements Factory<VkOfferSettings> {
  private final Provider<SettingsFile> fileProvider;

  public VkOfferSettings_Factory(Provider<SettingsFile> fileProvider) {
    this.fileProvider = fileProvider;
  }

  public static VkOfferSettings_Factory create(Provider<SettingsFile> fileProvider) {
    return new VkOfferSettings_Factory(fileProvider);
  }

  public static VkOfferSettings newInstance(SettingsFile file) {
    // Reached from get, or directly with a ready file.
    return new VkOfferSettings(file);
  }

  @Override
  public VkOfferSettings get() {
    // Each call asks the provider afresh and builds a new object.
    return newInstance(fileProvider.get());
  }
}
