/*
 * Supplies RatingSettings to Dagger from two dependencies, a SettingsFile and the repository
 * package's SettingsStore. get resolves both providers on each call and passes them to newInstance
 * in that order.
 */
package core.data.local.settings;

import app.settings.RatingSettings;
import app.settings.SettingsFile;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.prideren.data.repository.SettingsStore;

/**
 * Dagger factory. Every get() builds a new RatingSettings over what the two providers give.
 */
public final class RatingSettings_Factory implements Factory<RatingSettings> {
  /**
   * Provider of the SettingsFile, despite the store in its name; it feeds the first constructor
   * argument.
   */
  private final Provider<SettingsFile> storeProvider;

  private final Provider<SettingsStore> repositoryProvider;

  public RatingSettings_Factory(Provider<SettingsFile> storeProvider,
      Provider<SettingsStore> repositoryProvider) {
    this.storeProvider = storeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static RatingSettings_Factory create(Provider<SettingsFile> storeProvider,
      Provider<SettingsStore> repositoryProvider) {
    return new RatingSettings_Factory(storeProvider, repositoryProvider);
  }

  /**
   * The argument order matches the RatingSettings constructor: the file first, then the repository
   * store.
   */
  public static RatingSettings newInstance(SettingsFile store, SettingsStore repository) {
    return new RatingSettings(store, repository);
  }

  @Override
  public RatingSettings get() {
    return newInstance(storeProvider.get(), repositoryProvider.get());
  }
}
