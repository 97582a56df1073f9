package ru.prideren.englishwords.stats;

import f.a.b;

import j.a.a;

import app.core.data.prefs.Preferences;

import ru.prideren.data.repository.CalendarRepository;
import ru.prideren.data.repository.ProgressRepository;
import ru.prideren.data.repository.StatsRepository;

/**
 * Builds StatsPresenter from four providers. Nothing is resolved until get().
 */
public final class StatsPresenterFactory implements b<StatsPresenter> {
    private final a<StatsRepository> statsRepositoryProvider;

    private final a<ProgressRepository> progressRepositoryProvider;

    private final a<Preferences> preferencesProvider;

    private final a<CalendarRepository> calendarRepositoryProvider;

    public StatsPresenterFactory(
            a<StatsRepository> statsRepositoryProvider,
            a<ProgressRepository> progressRepositoryProvider,
            a<Preferences> preferencesProvider,
            a<CalendarRepository> calendarRepositoryProvider) {
        this.statsRepositoryProvider = statsRepositoryProvider;
        this.progressRepositoryProvider = progressRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.calendarRepositoryProvider = calendarRepositoryProvider;
    }

    /**
     * Asks every provider again and always constructs a new presenter; the factory never caches
     * one.
     */
    @Override
    public StatsPresenter get() {
        return newPresenter(
                statsRepositoryProvider.get(),
                progressRepositoryProvider.get(),
                preferencesProvider.get(),
                calendarRepositoryProvider.get());
    }

    /**
     * Only wraps the providers; no provider is called here.
     */
    public static StatsPresenterFactory create(
            a<StatsRepository> statsRepositoryProvider,
            a<ProgressRepository> progressRepositoryProvider,
            a<Preferences> preferencesProvider,
            a<CalendarRepository> calendarRepositoryProvider) {
        return new StatsPresenterFactory(
                statsRepositoryProvider,
                progressRepositoryProvider,
                preferencesProvider,
                calendarRepositoryProvider);
    }

    /**
     * Direct construction for callers that already hold the dependencies.
     */
    public static StatsPresenter newPresenter(
            StatsRepository statsRepository, ProgressRepository progressRepository, Preferences preferences,
            CalendarRepository calendarRepository) {
        return new StatsPresenter(statsRepository, progressRepository, preferences, calendarRepository);
    }
}
