package app.settings;

import ru.prideren.data.repository.SettingsStore;

/**
 * Every get() asks both providers again and builds a new AppSettings, so instances are never
 * shared through this factory.
 */
public final class AppSettingsFactory implements f.a.b<AppSettings> {
  private final j.a.a<SettingsFile> storeProvider;

  private final j.a.a<SettingsStore> repositoryProvider;

  public AppSettingsFactory(j.a.a<SettingsFile> storeProvider,
      j.a.a<SettingsStore> repositoryProvider) {
    this.storeProvider = storeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static AppSettingsFactory create(j.a.a<SettingsFile> storeProvider,
      j.a.a<SettingsStore> repositoryProvider) {
    return new AppSettingsFactory(storeProvider, repositoryProvider);
  }

  public static AppSettings newInstance(SettingsFile store, SettingsStore repository) {
    return new AppSettings(store, repository);
  }

  @Override
  public AppSettings get() {
    return newInstance(storeProvider.get(), repositoryProvider.get());
  }
}
