package ru.prideren.englishwords.category;

import f.a.b;

import j.a.a;

import app.settings.DownloadSettings;
import ru.prideren.data.api.word.CategoryService;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Builds a CategoryPresenter from six providers. get is called on each provider every time a
 * presenter is built.
 */
public final class CategoryPresenterFactory implements b<CategoryPresenter> {
  private final a<CategoryRepository> categoryRepositoryProvider;

  private final a<WordRepository> wordRepositoryProvider;

  private final a<DownloadSettings> settingsProvider;

  private final a<AppAnalytics> progressStoreProvider;

  /**
   * Despite its name, this provider supplies the AppLogger passed as the presenter's fifth
   * argument.
   */
  private final a<AppLogger> audioConfigProvider;

  private final a<CategoryService> categoryServiceProvider;

  public CategoryPresenterFactory(
      a<CategoryRepository> categoryRepositoryProvider,
      a<WordRepository> wordRepositoryProvider,
      a<DownloadSettings> settingsProvider,
      a<AppAnalytics> progressStoreProvider,
      a<AppLogger> audioConfigProvider,
      a<CategoryService> categoryServiceProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.wordRepositoryProvider = wordRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.progressStoreProvider = progressStoreProvider;
    this.audioConfigProvider = audioConfigProvider;
    this.categoryServiceProvider = categoryServiceProvider;
  }

  /**
   * Only wraps the constructor. It exists alongside it so callers can use a static entry point.
   */
  public static CategoryPresenterFactory create(
      a<CategoryRepository> categoryRepositoryProvider,
      a<WordRepository> wordRepositoryProvider,
      a<DownloadSettings> settingsProvider,
      a<AppAnalytics> progressStoreProvider,
      a<AppLogger> audioConfigProvider,
      a<CategoryService> categoryServiceProvider) {
    return new CategoryPresenterFactory(
        categoryRepositoryProvider,
        wordRepositoryProvider,
        settingsProvider,
        progressStoreProvider,
        audioConfigProvider,
        categoryServiceProvider);
  }

  /**
   * Builds a presenter directly from instances. The argument order must match CategoryPresenter's
   * constructor exactly.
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

  /**
   * Returns a new presenter on every call; nothing is cached here.
   */
  @Override
  public CategoryPresenter get() {
    return newInstance(
        categoryRepositoryProvider.get(),
        wordRepositoryProvider.get(),
        settingsProvider.get(),
        progressStoreProvider.get(),
        audioConfigProvider.get(),
        categoryServiceProvider.get());
  }
}
