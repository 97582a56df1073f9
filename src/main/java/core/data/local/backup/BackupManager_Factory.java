package core.data.local.backup;

import android.content.Context;

import javax.inject.Provider;

import app.vocabulary.DatabaseProvider;
import app.settings.AppSettings;
import app.settings.RatingSettings;
import app.settings.ShowcaseSettings;
import app.words.backup.BackupManager;
import dagger.internal.Factory;

/**
 * This is a Dagger factory. Every get() builds a new BackupManager from the current provider
 * values, and nothing is cached here.
 */
public final class BackupManager_Factory implements Factory<BackupManager> {

    private final Provider<Context> contextProvider;
    private final Provider<DatabaseProvider> databaseProvider;
    private final Provider<AppSettings> preferencesProvider;
    private final Provider<RatingSettings> cacheProvider;
    private final Provider<ShowcaseSettings> statsProvider;

    public BackupManager_Factory(Provider<Context> contextProvider, Provider<DatabaseProvider> databaseProvider, Provider<AppSettings> preferencesProvider, Provider<RatingSettings> cacheProvider, Provider<ShowcaseSettings> statsProvider) {
        this.contextProvider = contextProvider;
        this.databaseProvider = databaseProvider;
        this.preferencesProvider = preferencesProvider;
        this.cacheProvider = cacheProvider;
        this.statsProvider = statsProvider;
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static BackupManager_Factory create(Provider<Context> contextProvider, Provider<DatabaseProvider> databaseProvider, Provider<AppSettings> preferencesProvider, Provider<RatingSettings> cacheProvider, Provider<ShowcaseSettings> statsProvider) {
        return new BackupManager_Factory(contextProvider, databaseProvider, preferencesProvider, cacheProvider, statsProvider);
    }

    /**
     * This public static entry point builds a BackupManager from ready instances.
     */
    public static BackupManager createManager(Context context, DatabaseProvider database, AppSettings preferences, RatingSettings cache, ShowcaseSettings stats) {
        return new BackupManager(context, database, preferences, cache, stats);
    }

    @Override
    public BackupManager get() {
        return createManager(contextProvider.get(), databaseProvider.get(), preferencesProvider.get(), cacheProvider.get(), statsProvider.get());
    }
}
