/*
 * Supplies WordPresenter objects, which need twelve dependencies: category, word, daily-stat and
 * statistics repositories, three settings objects, a logger, analytics, an experiment, a words
 * provider and the empty-state text formatter. The factory holds one provider per dependency.
 * create() and the constructor only store them, while get() resolves every provider and passes the
 * results through newInstance() to the WordPresenter constructor.
 */
package ru.prideren.englishwords.word;

import dagger.internal.Factory;

import javax.inject.Provider;

import m.a.a.q.loader.WordsProvider;
import app.settings.AppSettings;
import app.settings.GoalDialogSettings;
import app.settings.LearningSettings;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.experiment.Experiment;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Creates a new WordPresenter on every get(), taking each dependency from its provider at that
 * moment. Nothing is kept between calls.
 */
public final class WordPresenter_Factory implements Factory<WordPresenter> {
    /**
     * Provider names do not follow the types they carry; for example, dictionaryProvider yields
     * AppAnalytics and timeSourceProvider yields GoalDialogSettings, so wire them by type.
     */
    private final Provider<CategoryRepository> repositoryProvider;
    private final Provider<WordRepository> learningRepositoryProvider;
    private final Provider<AppLogger> errorHandlerProvider;
    /**
     * AppSettings, LearningSettings and GoalDialogSettings are separate settings types, each with
     * its own provider.
     */
    private final Provider<AppSettings> settingsProvider;
    private final Provider<LearningSettings> wordStorageProvider;
    private final Provider<AppAnalytics> dictionaryProvider;
    /**
     * Typed as DisabledExperiment while newInstance() takes an Experiment, so get() always passes
     * this subtype, whereas direct callers of newInstance() may pass any Experiment.
     */
    private final Provider<DisabledExperiment> experimentProvider;
    private final Provider<GoalDialogSettings> timeSourceProvider;
    private final Provider<WordsProvider> wordSourceProvider;
    private final Provider<WordEmptyStateText> formatterProvider;
    private final Provider<DailyStatRepository> exampleRepositoryProvider;
    private final Provider<StatisticsRepository2> counterRepositoryProvider;

    /**
     * Only stores the providers. No dependency is obtained until get() is called, so building the
     * factory does not build the dependencies.
     */
    public WordPresenter_Factory(Provider<CategoryRepository> repositoryProvider, Provider<WordRepository> learningRepositoryProvider, Provider<AppLogger> errorHandlerProvider, Provider<AppSettings> settingsProvider, Provider<LearningSettings> wordStorageProvider, Provider<AppAnalytics> dictionaryProvider, Provider<DisabledExperiment> experimentProvider, Provider<GoalDialogSettings> timeSourceProvider, Provider<WordsProvider> wordSourceProvider, Provider<WordEmptyStateText> formatterProvider, Provider<DailyStatRepository> exampleRepositoryProvider, Provider<StatisticsRepository2> counterRepositoryProvider) {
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

    /**
     * Static counterpart of the constructor with the same parameter order; it calls no provider.
     */
    public static WordPresenter_Factory create(Provider<CategoryRepository> repositoryProvider, Provider<WordRepository> learningRepositoryProvider, Provider<AppLogger> errorHandlerProvider, Provider<AppSettings> settingsProvider, Provider<LearningSettings> wordStorageProvider, Provider<AppAnalytics> dictionaryProvider, Provider<DisabledExperiment> experimentProvider, Provider<GoalDialogSettings> timeSourceProvider, Provider<WordsProvider> wordSourceProvider, Provider<WordEmptyStateText> formatterProvider, Provider<DailyStatRepository> exampleRepositoryProvider, Provider<StatisticsRepository2> counterRepositoryProvider) {
        return new WordPresenter_Factory(repositoryProvider, learningRepositoryProvider, errorHandlerProvider, settingsProvider, wordStorageProvider, dictionaryProvider, experimentProvider, timeSourceProvider, wordSourceProvider, formatterProvider, exampleRepositoryProvider, counterRepositoryProvider);
    }

    /**
     * Arguments go to WordPresenter in the constructor's own order. All twelve types differ, so a
     * misordered argument fails to compile rather than wiring the wrong object.
     */
    public static WordPresenter newInstance(CategoryRepository repository, WordRepository learningRepository, AppLogger errorHandler, AppSettings settings, LearningSettings wordStorage, AppAnalytics dictionary, Experiment experiments, GoalDialogSettings timeSource, WordsProvider wordSource, WordEmptyStateText formatter, DailyStatRepository exampleRepository, StatisticsRepository2 counterRepository) {
        // Twelve positional arguments, so a change to the WordPresenter constructor must be
        // mirrored in this call, in get() and in the parameter lists of create() and the
        // constructor.
        return new WordPresenter(repository, learningRepository, errorHandler, settings, wordStorage, dictionary, experiments, timeSource, wordSource, formatter, exampleRepository, counterRepository);
    }

    /**
     * Providers are called left to right in field order, each once per call; an exception from any
     * of them propagates and no presenter is returned.
     */
    @Override
    public WordPresenter get() {
        // Each get() asks every provider again, so the presenter receives whatever each provider
        // hands out at that time.
        return newInstance(repositoryProvider.get(), learningRepositoryProvider.get(), errorHandlerProvider.get(), settingsProvider.get(), wordStorageProvider.get(), dictionaryProvider.get(), experimentProvider.get(), timeSourceProvider.get(), wordSourceProvider.get(), formatterProvider.get(), exampleRepositoryProvider.get(), counterRepositoryProvider.get());
    }
}
