/*
 * Dagger factory that builds a CategoryPresenter from six providers. It either keeps the providers
 * given to create() and calls get(), or takes ready objects in newInstance(). Each get() pulls one
 * value from every provider and passes them to newInstance(), so each call yields a new presenter.
 * Whether its dependencies are shared between presenters depends on the providers passed in.
 */
package ru.prideren.englishwords.category;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.DownloadSettings;
import ru.prideren.data.api.word.CategoryService;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.progress.AppAnalytics;

public final class CategoryPresenter_Factory implements Factory<CategoryPresenter> {
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<WordRepository> wordRepositoryProvider;

  private final Provider<DownloadSettings> settingsProvider;

  /**
   * Supplies AppAnalytics, which becomes the presenter's fourth constructor argument.
   */
  private final Provider<AppAnalytics> progressStoreProvider;

  /**
   * Supplies the AppLogger, which becomes the presenter's fifth constructor argument.
   */
  private final Provider<AppLogger> audioConfigProvider;

  private final Provider<CategoryService> categoryServiceProvider;

  public CategoryPresenter_Factory(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<WordRepository> wordRepositoryProvider,
      Provider<DownloadSettings> settingsProvider,
      Provider<AppAnalytics> progressStoreProvider,
      Provider<AppLogger> audioConfigProvider,
      Provider<CategoryService> categoryServiceProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.wordRepositoryProvider = wordRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.progressStoreProvider = progressStoreProvider;
    this.audioConfigProvider = audioConfigProvider;
    this.categoryServiceProvider = categoryServiceProvider;
  }

  /**
   * Only stores the providers; none is queried until get() runs, so providers whose objects are
   * not built yet may be passed here.
   */
  public static CategoryPresenter_Factory create(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<WordRepository> wordRepositoryProvider,
      Provider<DownloadSettings> settingsProvider,
      Provider<AppAnalytics> progressStoreProvider,
      Provider<AppLogger> audioConfigProvider,
      Provider<CategoryService> categoryServiceProvider) {
    return new CategoryPresenter_Factory(
        categoryRepositoryProvider,
        wordRepositoryProvider,
        settingsProvider,
        progressStoreProvider,
        audioConfigProvider,
        categoryServiceProvider);
  }

  /**
   * The six values go to CategoryPresenter's constructor positionally in this order, so a change
   * to that constructor must be mirrored here and in get().
   */
  public static CategoryPresenter newInstance(
      CategoryRepository categoryRepository,
      WordRepository wordRepository,
      DownloadSettings settings,
      AppAnalytics progressStore,
      AppLogger audioConfig,
      CategoryService categoryService) {
    return new CategoryPresenter(
        categoryRepository,
        wordRepository,
        settings,
        progressStore,
        audioConfig,
        categoryService);
  }

  @Override
  public CategoryPresenter get() {
    // Calls each provider exactly once per get(), in field order, and hands the results on
    // unchanged.
    return newInstance(
        categoryRepositoryProvider.get(),
        wordRepositoryProvider.get(),
        settingsProvider.get(),
        progressStoreProvider.get(),
        audioConfigProvider.get(),
        categoryServiceProvider.get());
  }
}
