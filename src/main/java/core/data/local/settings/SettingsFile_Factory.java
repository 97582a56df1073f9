/*
 * Supplies SettingsFile to Dagger from an Android Context: the factory keeps a Context provider,
 * and get resolves it and passes the Context to the SettingsFile constructor.
 */
package core.data.local.settings;

import android.content.Context;

import app.settings.SettingsFile;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new SettingsFile for the context the provider gives.
 */
public final class SettingsFile_Factory implements Factory<SettingsFile> {
  private final Provider<Context> contextProvider;

  public SettingsFile_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SettingsFile_Factory create(Provider<Context> contextProvider) {
    return new SettingsFile_Factory(contextProvider);
  }

  public static SettingsFile newInstance(Context context) {
    return new SettingsFile(context);
  }

  @Override
  public SettingsFile get() {
    // Builds a new SettingsFile per call; nothing here keeps one for reuse.
    return newInstance(contextProvider.get());
  }
}
