package ru.prideren.englishwords.word;

import f.a.b;

import j.a.a;

import m.a.a.q.loader.WordsProvider;
import app.settings.AppSettings;
import app.settings.GoalDialogSettings;
import app.settings.LearningSettings;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.experiment.Experiment;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Creates a new WordPresenter on every get(), taking each dependency from its provider at that
 * moment. Nothing is kept between calls.
 */
public final class WordPresenterFactory implements b<WordPresenter> {
    private final a<CategoryRepository> repositoryProvider;
    private final a<WordRepository> learningRepositoryProvider;
    private final a<AppLogger> errorHandlerProvider;
    private final a<AppSettings> settingsProvider;
    private final a<LearningSettings> wordStorageProvider;
    private final a<AppAnalytics> dictionaryProvider;
    private final a<Experiment> experimentProvider;
    private final a<GoalDialogSettings> timeSourceProvider;
    private final a<WordsProvider> wordSourceProvider;
    private final a<WordEmptyStateText> formatterProvider;
    private final a<DailyStatRepository> exampleRepositoryProvider;
    private final a<StatisticsRepository2> counterRepositoryProvider;

    /**
     * Only stores the providers. No dependency is obtained until get() is called, so building the
     * factory does not build the dependencies.
     */
    public WordPresenterFactory(a<CategoryRepository> repositoryProvider, a<WordRepository> learningRepositoryProvider, a<AppLogger> errorHandlerProvider, a<AppSettings> settingsProvider, a<LearningSettings> wordStorageProvider, a<AppAnalytics> dictionaryProvider, a<Experiment> experimentProvider, a<GoalDialogSettings> timeSourceProvider, a<WordsProvider> wordSourceProvider, a<WordEmptyStateText> formatterProvider, a<DailyStatRepository> exampleRepositoryProvider, a<StatisticsRepository2> counterRepositoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.learningRepositoryProvider = learningRepositoryProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.settingsProvider = settingsProvider;
        this.wordStorageProvider = wordStorageProvider;
        this.dictionaryProvider = dictionaryProvider;
        this.experimentProvider = experimentProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.wordSourceProvider = wordSourceProvider;
        this.formatterProvider = formatterProvider;
        this.exampleRepositoryProvider = exampleRepositoryProvider;
        this.counterRepositoryProvider = counterRepositoryProvider;
    }

    public static WordPresenterFactory create(a<CategoryRepository> repositoryProvider, a<WordRepository> learningRepositoryProvider, a<AppLogger> errorHandlerProvider, a<AppSettings> settingsProvider, a<LearningSettings> wordStorageProvider, a<AppAnalytics> dictionaryProvider, a<Experiment> experimentProvider, a<GoalDialogSettings> timeSourceProvider, a<WordsProvider> wordSourceProvider, a<WordEmptyStateText> formatterProvider, a<DailyStatRepository> exampleRepositoryProvider, a<StatisticsRepository2> counterRepositoryProvider) {
        return new WordPresenterFactory(repositoryProvider, learningRepositoryProvider, errorHandlerProvider, settingsProvider, wordStorageProvider, dictionaryProvider, experimentProvider, timeSourceProvider, wordSourceProvider, formatterProvider, exampleRepositoryProvider, counterRepositoryProvider);
    }

    /**
     * Arguments go to WordPresenter in the constructor's own order. All twelve types differ, so a
     * misordered argument fails to compile rather than wiring the wrong object.
     */
    public static WordPresenter newInstance(CategoryRepository repository, WordRepository learningRepository, AppLogger errorHandler, AppSettings settings, LearningSettings wordStorage, AppAnalytics dictionary, Experiment experiments, GoalDialogSettings timeSource, WordsProvider wordSource, WordEmptyStateText formatter, DailyStatRepository exampleRepository, StatisticsRepository2 counterRepository) {
        return new WordPresenter(repository, learningRepository, errorHandler, settings, wordStorage, dictionary, experiments, timeSource, wordSource, formatter, exampleRepository, counterRepository);
    }

    @Override
    public WordPresenter get() {
        // Each get() asks every provider again, so the presenter receives whatever each provider
        // hands out at that time.
        return newInstance(repositoryProvider.get(), learningRepositoryProvider.get(), errorHandlerProvider.get(), settingsProvider.get(), wordStorageProvider.get(), dictionaryProvider.get(), experimentProvider.get(), timeSourceProvider.get(), wordSourceProvider.get(), formatterProvider.get(), exampleRepositoryProvider.get(), counterRepositoryProvider.get());
    }
}
