package core.data.local.settings;

import app.settings.AppSettings;
import app.settings.SettingsFile;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.prideren.data.repository.SettingsStore;

/**
 * Every get() asks both providers again and builds a new AppSettings, so instances are never
 * shared through this factory.
 */
public final class AppSettings_Factory implements Factory<AppSettings> {
  private final Provider<SettingsFile> storeProvider;

  private final Provider<SettingsStore> repositoryProvider;

  public AppSettings_Factory(Provider<SettingsFile> storeProvider,
      Provider<SettingsStore> repositoryProvider) {
    this.storeProvider = storeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static AppSettings_Factory create(Provider<SettingsFile> storeProvider,
      Provider<SettingsStore> repositoryProvider) {
    return new AppSettings_Factory(storeProvider, repositoryProvider);
  }

  public static AppSettings newInstance(SettingsFile store, SettingsStore repository) {
    return new AppSettings(store, repository);
  }

  @Override
  public AppSettings get() {
    return newInstance(storeProvider.get(), repositoryProvider.get());
  }
}
