/*
 * Supplies ShowcaseSettings to Dagger from a SettingsFile and the repository package's
 * SettingsStore; both providers are kept unresolved and asked in get, the file before the store.
 */
package core.data.local.settings;

import app.settings.ShowcaseSettings;
import app.settings.SettingsFile;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.prideren.data.repository.SettingsStore;

/**
 * Dagger factory. Every get() builds a new ShowcaseSettings over what the two providers give.
 */
public final class ShowcaseSettings_Factory implements Factory<ShowcaseSettings> {
  /**
   * Despite its name this yields the SettingsFile, the first constructor argument.
   */
  private final Provider<SettingsFile> storeProvider;

  /**
   * Yields the SettingsStore from the repository package, not the one in package ib.
   */
  private final Provider<SettingsStore> repositoryProvider;

  public ShowcaseSettings_Factory(Provider<SettingsFile> storeProvider,
      Provider<SettingsStore> repositoryProvider) {
    this.storeProvider = storeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static ShowcaseSettings_Factory create(Provider<SettingsFile> storeProvider,
      Provider<SettingsStore> repositoryProvider) {
    return new ShowcaseSettings_Factory(storeProvider, repositoryProvider);
  }

  /**
   * Swapping the two arguments would not compile, since their types differ.
   */
  public static ShowcaseSettings newInstance(SettingsFile store, SettingsStore repository) {
    return new ShowcaseSettings(store, repository);
  }

  @Override
  public ShowcaseSettings get() {
    return newInstance(storeProvider.get(), repositoryProvider.get());
  }
}
