/*
 * Dagger factory that builds AddWordPresenter from ten providers. get() asks every provider for a
 * value on each call and passes the values to newInstance, so each get returns a new presenter.
 * create only wraps the providers, while newInstance is a static path to the package-private
 * constructor that needs no providers.
 */
package ru.prideren.englishwords.addword;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.AppSettings;
import app.settings.LearningSettings;

import ru.prideren.data.api.word.WordService;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.PixabayPictureRepository;
import ru.prideren.data.repository.WordPictureRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.progress.AppAnalytics;

public final class AddWordPresenter_Factory implements Factory<AddWordPresenter> {
  /**
   * One provider per constructor parameter, stored unresolved so that nothing is created until
   * get().
   */
  private final Provider<WordRepository> wordRepository;

  private final Provider<WordService> wordService;

  private final Provider<AppSettings> userSettings;

  private final Provider<AppLogger> errorLogger;

  private final Provider<CategoryRepository> translationRepository;

  private final Provider<LearningSettings> preferences;

  private final Provider<PixabayPictureRepository> searchRepository;

  private final Provider<WordPictureLoader> imageLoader;

  private final Provider<WordPictureRepository> wordImageRepository;

  private final Provider<AppAnalytics> appSettings;

  /**
   * Only stores the providers; none of them is called here.
   */
  public AddWordPresenter_Factory(
      Provider<WordRepository> wordRepository,
      Provider<WordService> wordService,
      Provider<AppSettings> userSettings,
      Provider<AppLogger> errorLogger,
      Provider<CategoryRepository> translationRepository,
      Provider<LearningSettings> preferences,
      Provider<PixabayPictureRepository> searchRepository,
      Provider<WordPictureLoader> imageLoader,
      Provider<WordPictureRepository> wordImageRepository,
      Provider<AppAnalytics> appSettings) {
    this.wordRepository = wordRepository;
    this.wordService = wordService;
    this.userSettings = userSettings;
    this.errorLogger = errorLogger;
    this.translationRepository = translationRepository;
    this.preferences = preferences;
    this.searchRepository = searchRepository;
    this.imageLoader = imageLoader;
    this.wordImageRepository = wordImageRepository;
    this.appSettings = appSettings;
  }

  /**
   * Resolves all ten providers on each call in constructor order. Whether a dependency is shared
   * between presenters depends on each provider's own scoping.
   */
  @Override
  public AddWordPresenter get() {
    return newInstance(wordRepository.get(), wordService.get(), userSettings.get(), errorLogger.get(), translationRepository.get(), preferences.get(), searchRepository.get(), imageLoader.get(), wordImageRepository.get(), appSettings.get());
  }

  /**
   * Static entry point with the same effect as calling the constructor.
   */
  public static AddWordPresenter_Factory create(
      Provider<WordRepository> wordRepository,
      Provider<WordService> wordService,
      Provider<AppSettings> userSettings,
      Provider<AppLogger> errorLogger,
      Provider<CategoryRepository> translationRepository,
      Provider<LearningSettings> preferences,
      Provider<PixabayPictureRepository> searchRepository,
      Provider<WordPictureLoader> imageLoader,
      Provider<WordPictureRepository> wordImageRepository,
      Provider<AppAnalytics> appSettings) {
    return new AddWordPresenter_Factory(wordRepository, wordService, userSettings, errorLogger, translationRepository, preferences, searchRepository, imageLoader, wordImageRepository, appSettings);
  }

  /**
   * Builds a presenter from dependencies that are already resolved. The argument order must match
   * the presenter constructor, which puts searchRepository, imageLoader and wordImageRepository
   * before appSettings.
   */
  public static AddWordPresenter newInstance(WordRepository wordRepository,
      WordService wordService, AppSettings userSettings, AppLogger errorLogger,
      CategoryRepository translationRepository, LearningSettings preferences,
      PixabayPictureRepository searchRepository, WordPictureLoader imageLoader,
      WordPictureRepository wordImageRepository, AppAnalytics appSettings) {
    return new AddWordPresenter(wordRepository, wordService, userSettings, errorLogger, translationRepository, preferences, searchRepository, imageLoader, wordImageRepository, appSettings);
  }
}
