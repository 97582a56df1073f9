/*
 * Turns four dependency providers into a StatsPresenter on request. get() draws one value from
 * each provider and hands them to the static newPresenter(), which callers that hold the
 * dependencies can also use directly.
 */
package ru.prideren.englishwords.stats;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.AppSettings;

import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.data.repository.StatisticsRepository;

/**
 * Builds StatsPresenter from four providers. Nothing is resolved until get().
 */
public final class StatsPresenter_Factory implements Factory<StatsPresenter> {
    /**
     * The types, not the names, say what each provider holds; for example,
     * calendarRepositoryProvider yields a StatisticsRepository2 and progressRepositoryProvider
     * yields a DailyStatRepository.
     */
    private final Provider<StatisticsRepository> statsRepositoryProvider;

    private final Provider<DailyStatRepository> progressRepositoryProvider;

    private final Provider<AppSettings> preferencesProvider;

    private final Provider<StatisticsRepository2> calendarRepositoryProvider;

    /**
     * Stores the providers in the order that create() passes them.
     */
    public StatsPresenter_Factory(
            Provider<StatisticsRepository> statsRepositoryProvider,
            Provider<DailyStatRepository> progressRepositoryProvider,
            Provider<AppSettings> preferencesProvider,
            Provider<StatisticsRepository2> calendarRepositoryProvider) {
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
        // The four values are passed in the order that newPresenter() declares its parameters; an
        // exception from any provider propagates and no presenter is returned.
        return newPresenter(
                statsRepositoryProvider.get(),
                progressRepositoryProvider.get(),
                preferencesProvider.get(),
                calendarRepositoryProvider.get());
    }

    /**
     * Only wraps the providers; no provider is called here.
     */
    public static StatsPresenter_Factory create(
            Provider<StatisticsRepository> statsRepositoryProvider,
            Provider<DailyStatRepository> progressRepositoryProvider,
            Provider<AppSettings> preferencesProvider,
            Provider<StatisticsRepository2> calendarRepositoryProvider) {
        return new StatsPresenter_Factory(
                statsRepositoryProvider,
                progressRepositoryProvider,
                preferencesProvider,
                calendarRepositoryProvider);
    }

    /**
     * Direct construction for callers that already hold the dependencies.
     */
    public static StatsPresenter newPresenter(
            StatisticsRepository statsRepository, DailyStatRepository progressRepository, AppSettings preferences,
            StatisticsRepository2 calendarRepository) {
        // A positional call, so a change to the StatsPresenter constructor's parameters must be
        // mirrored here, in get() and in create().
        return new StatsPresenter(statsRepository, progressRepository, preferences, calendarRepository);
    }
}
