package ru.prideren.englishwords.presenter;

import f.a.b;

import j.a.a;

import app.settings.AppSettings;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.data.repository.StatisticsRepository;
import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.premium.ProductsInteractor;

public final class HomePresenterFactory implements b<HomePresenter> {
  private final a<StatisticsRepository> statsRepoProvider;

  private final a<DailyStatRepository> dictionaryRepoProvider;

  private final a<AppSettings> settingsProvider;

  private final a<StatisticsRepository2> profileRepoProvider;

  private final a<CategoryRepository> progressRepoProvider;

  private final a<WordRepository> wordRepoProvider;

  private final a<ProductsInteractor> lessonRepoProvider;

  public HomePresenterFactory(
      a<StatisticsRepository> statsRepoProvider,
      a<DailyStatRepository> dictionaryRepoProvider,
      a<AppSettings> settingsProvider,
      a<StatisticsRepository2> profileRepoProvider,
      a<CategoryRepository> progressRepoProvider,
      a<WordRepository> wordRepoProvider,
      a<ProductsInteractor> lessonRepoProvider) {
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
    return newInstance(
        statsRepoProvider.get(),
        dictionaryRepoProvider.get(),
        settingsProvider.get(),
        profileRepoProvider.get(),
        progressRepoProvider.get(),
        wordRepoProvider.get(),
        lessonRepoProvider.get());
  }

  public static HomePresenterFactory create(
      a<StatisticsRepository> statsRepoProvider,
      a<DailyStatRepository> dictionaryRepoProvider,
      a<AppSettings> settingsProvider,
      a<StatisticsRepository2> profileRepoProvider,
      a<CategoryRepository> progressRepoProvider,
      a<WordRepository> wordRepoProvider,
      a<ProductsInteractor> lessonRepoProvider) {
    return new HomePresenterFactory(
        statsRepoProvider,
        dictionaryRepoProvider,
        settingsProvider,
        profileRepoProvider,
        progressRepoProvider,
        wordRepoProvider,
        lessonRepoProvider);
  }

  public static HomePresenter newInstance(
      StatisticsRepository statsRepository,
      DailyStatRepository dictionaryRepository,
      AppSettings settingsStore,
      StatisticsRepository2 profileRepository,
      CategoryRepository progressRepository,
      WordRepository wordRepository,
      ProductsInteractor lessonRepository) {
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
