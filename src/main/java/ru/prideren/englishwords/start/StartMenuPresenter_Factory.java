/*
 * Produces HomePresenter instances from seven providers of repositories, settings and a products
 * interactor. The constructor and create() only store the providers. get() pulls one value from
 * each and passes them to newInstance(), which calls the HomePresenter constructor. Nothing is
 * cached, so each get() yields a new presenter.
 */
package ru.prideren.englishwords.start;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.AppSettings;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.data.repository.StatisticsRepository;
import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.premium.ProductsInteractor;
import ru.prideren.englishwords.presenter.HomePresenter;

public final class StartMenuPresenter_Factory implements Factory<HomePresenter> {
  /**
   * The types, not the names, say what each provider supplies: for example, dictionaryRepoProvider
   * yields a DailyStatRepository and lessonRepoProvider yields a ProductsInteractor.
   */
  private final Provider<StatisticsRepository> statsRepoProvider;

  private final Provider<DailyStatRepository> dictionaryRepoProvider;

  private final Provider<AppSettings> settingsProvider;

  private final Provider<StatisticsRepository2> profileRepoProvider;

  private final Provider<CategoryRepository> progressRepoProvider;

  private final Provider<WordRepository> wordRepoProvider;

  private final Provider<ProductsInteractor> lessonRepoProvider;

  public StartMenuPresenter_Factory(
      Provider<StatisticsRepository> statsRepoProvider,
      Provider<DailyStatRepository> dictionaryRepoProvider,
      Provider<AppSettings> settingsProvider,
      Provider<StatisticsRepository2> profileRepoProvider,
      Provider<CategoryRepository> progressRepoProvider,
      Provider<WordRepository> wordRepoProvider,
      Provider<ProductsInteractor> lessonRepoProvider) {
    this.statsRepoProvider = statsRepoProvider;
    this.dictionaryRepoProvider = dictionaryRepoProvider;
    this.settingsProvider = settingsProvider;
    this.profileRepoProvider = profileRepoProvider;
    this.progressRepoProvider = progressRepoProvider;
    this.wordRepoProvider = wordRepoProvider;
    this.lessonRepoProvider = lessonRepoProvider;
  }

  @Override
  public HomePresenter get() {
    // Each provider is called once per get(), in declaration order, which matches newInstance()'s
    // parameter order; an exception from any provider propagates and no presenter is built.
    return newInstance(
        statsRepoProvider.get(),
        dictionaryRepoProvider.get(),
        settingsProvider.get(),
        profileRepoProvider.get(),
        progressRepoProvider.get(),
        wordRepoProvider.get(),
        lessonRepoProvider.get());
  }

  /**
   * Static entry point with the constructor's parameter order; it calls no provider.
   */
  public static StartMenuPresenter_Factory create(
      Provider<StatisticsRepository> statsRepoProvider,
      Provider<DailyStatRepository> dictionaryRepoProvider,
      Provider<AppSettings> settingsProvider,
      Provider<StatisticsRepository2> profileRepoProvider,
      Provider<CategoryRepository> progressRepoProvider,
      Provider<WordRepository> wordRepoProvider,
      Provider<ProductsInteractor> lessonRepoProvider) {
    return new StartMenuPresenter_Factory(
        statsRepoProvider,
        dictionaryRepoProvider,
        settingsProvider,
        profileRepoProvider,
        progressRepoProvider,
        wordRepoProvider,
        lessonRepoProvider);
  }

  /**
   * Builds a presenter from dependencies that are already resolved; get() also goes through here,
   * so both paths construct it the same way.
   */
  public static HomePresenter newInstance(
      StatisticsRepository statsRepository,
      DailyStatRepository dictionaryRepository,
      AppSettings settingsStore,
      StatisticsRepository2 profileRepository,
      CategoryRepository progressRepository,
      WordRepository wordRepository,
      ProductsInteractor lessonRepository) {
    // The arguments are passed positionally, so a change to the HomePresenter constructor's
    // parameters must be mirrored here, in get() and in both provider lists.
    return new HomePresenter(
        statsRepository,
        dictionaryRepository,
        settingsStore,
        profileRepository,
        progressRepository,
        wordRepository,
        lessonRepository);
  }
}
