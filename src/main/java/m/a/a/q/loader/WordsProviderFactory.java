package m.a.a.q.loader;

import android.content.Context;

import app.settings.AppSettings;

import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.data.repository.StatisticsRepository2;
import ru.prideren.data.repository.TimezoneBoundPrefs;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.experiment.FreeSecondsConfig;
import ru.prideren.englishwords.premium.ProductsInteractor;

/**
 * Every get() call builds a new WordsProvider. Nothing is cached here.
 */
public final class WordsProviderFactory implements f.a.b<WordsProvider> {
    private final j.a.a<WordRepository> statsProvider;
    private final j.a.a<ProductsInteractor> checkerProvider;
    private final j.a.a<Context> contextProvider;
    private final j.a.a<FreeSecondsConfig> experimentProvider;
    private final j.a.a<DailyStatRepository> localProvider;
    private final j.a.a<TimezoneBoundPrefs> repoProvider;
    private final j.a.a<AppSettings> settingsProvider;
    private final j.a.a<StatisticsRepository2> remoteProvider;

    /**
     * The parameter order differs from the field declaration order. Callers must pass providers in
     * this order: prefs, settings, remote, local, checker, stats, experiment, context.
     */
    public WordsProviderFactory(j.a.a<TimezoneBoundPrefs> repoProvider, j.a.a<AppSettings> settingsProvider, j.a.a<StatisticsRepository2> remoteProvider, j.a.a<DailyStatRepository> localProvider, j.a.a<ProductsInteractor> checkerProvider, j.a.a<WordRepository> statsProvider, j.a.a<FreeSecondsConfig> experimentProvider, j.a.a<Context> contextProvider) {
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
        // Each provider's get() runs on every call, so whether instances are shared depends on
        // those providers.
        return newInstance(this.repoProvider.get(), this.settingsProvider.get(), this.remoteProvider.get(), this.localProvider.get(), this.checkerProvider.get(), this.statsProvider.get(), this.experimentProvider.get(), this.contextProvider.get());
    }

    /**
     * Only stores the providers. No dependency is resolved until get().
     */
    public static WordsProviderFactory create(j.a.a<TimezoneBoundPrefs> repoProvider, j.a.a<AppSettings> settingsProvider, j.a.a<StatisticsRepository2> remoteProvider, j.a.a<DailyStatRepository> localProvider, j.a.a<ProductsInteractor> checkerProvider, j.a.a<WordRepository> statsProvider, j.a.a<FreeSecondsConfig> experimentProvider, j.a.a<Context> contextProvider) {
        return new WordsProviderFactory(repoProvider, settingsProvider, remoteProvider, localProvider, checkerProvider, statsProvider, experimentProvider, contextProvider);
    }

    /**
     * Builds directly from ready instances without using any provider. The arguments keep the same
     * order as WordsProvider's constructor.
     */
    public static WordsProvider newInstance(TimezoneBoundPrefs repo, AppSettings settings, StatisticsRepository2 remote, DailyStatRepository local, ProductsInteractor checker, WordRepository stats, FreeSecondsConfig experiment, Context context) {
        return new WordsProvider(repo, settings, remote, local, checker, stats, experiment, context);
    }
}
