/*
 * Builds WordsProvider for Dagger. The factory keeps one Provider for each of the eight
 * constructor dependencies. Each get() asks all of them for their current value and passes the
 * values to newInstance. create() wires the providers, and newInstance builds a WordsProvider from
 * objects that are already made.
 */
package core.data.local.words;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

import m.a.a.q.loader.WordsProvider;

import app.settings.AppSettings;

import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.TimezoneBoundPrefs;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.experiment.FreeSecondsConfig;
import ru.prideren.englishwords.premium.ProductsInteractor;

/**
 * Holds nothing but its final providers. Every get() call constructs a new WordsProvider, so
 * whether dependencies are shared depends on what the providers return.
 */
public final class WordsProvider_Factory implements Factory<WordsProvider> {
    /**
     * The fields are declared in a different order from the constructor parameters. Only the
     * parameter order of create, the constructor and newInstance has to line up.
     */
    private final Provider<WordRepository> statsProvider;
    private final Provider<ProductsInteractor> checkerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<FreeSecondsConfig> experimentProvider;
    private final Provider<DailyStatRepository> localProvider;
    private final Provider<TimezoneBoundPrefs> repoProvider;
    private final Provider<AppSettings> settingsProvider;
    private final Provider<StatisticsRepository2> remoteProvider;

    public WordsProvider_Factory(Provider<TimezoneBoundPrefs> repoProvider, Provider<AppSettings> settingsProvider, Provider<StatisticsRepository2> remoteProvider, Provider<DailyStatRepository> localProvider, Provider<ProductsInteractor> checkerProvider, Provider<WordRepository> statsProvider, Provider<FreeSecondsConfig> experimentProvider, Provider<Context> contextProvider) {
        this.repoProvider = repoProvider;
        this.settingsProvider = settingsProvider;
        this.remoteProvider = remoteProvider;
        this.localProvider = localProvider;
        this.checkerProvider = checkerProvider;
        this.statsProvider = statsProvider;
        this.experimentProvider = experimentProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public WordsProvider get() {
        // The eight dependency types all differ, so putting any two arguments in the wrong order
        // here or in newInstance fails to compile rather than passing the wrong object.
        return newInstance(this.repoProvider.get(), this.settingsProvider.get(), this.remoteProvider.get(), this.localProvider.get(), this.checkerProvider.get(), this.statsProvider.get(), this.experimentProvider.get(), this.contextProvider.get());
    }

    public static WordsProvider_Factory create(Provider<TimezoneBoundPrefs> repoProvider, Provider<AppSettings> settingsProvider, Provider<StatisticsRepository2> remoteProvider, Provider<DailyStatRepository> localProvider, Provider<ProductsInteractor> checkerProvider, Provider<WordRepository> statsProvider, Provider<FreeSecondsConfig> experimentProvider, Provider<Context> contextProvider) {
        return new WordsProvider_Factory(repoProvider, settingsProvider, remoteProvider, localProvider, checkerProvider, statsProvider, experimentProvider, contextProvider);
    }

    public static WordsProvider newInstance(TimezoneBoundPrefs repo, AppSettings settings, StatisticsRepository2 remote, DailyStatRepository local, ProductsInteractor checker, WordRepository stats, FreeSecondsConfig experiment, Context context) {
        // Arguments go straight through in the order WordsProvider's constructor takes them.
        return new WordsProvider(repo, settings, remote, local, checker, stats, experiment, context);
    }
}
