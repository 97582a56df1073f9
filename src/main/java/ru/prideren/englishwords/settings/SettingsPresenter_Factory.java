/*
 * Supplies SettingsPresenter instances from six providers. The constructor or create() stores
 * them. get() resolves them and passes the values to newInstance(), which calls the presenter
 * constructor with the same order. Field and parameter names often differ from their types, so go
 * by the type.
 */
package ru.prideren.englishwords.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.AppSettings;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.englishwords.premium.ProductsInteractor;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * get() builds a new SettingsPresenter on every call, calling get() on each of the six stored
 * objects at that moment rather than at factory creation.
 */
public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
    /**
     * Yields the AppSettings, the first constructor argument.
     */
    private final Provider<AppSettings> storageProvider;

    /**
     * Despite its name, this provider yields the AppAnalytics, the second argument.
     */
    private final Provider<AppAnalytics> preferencesProvider;

    /**
     * Yields the Context, the third argument.
     */
    private final Provider<Context> contextProvider;

    /**
     * Yields the CategoryRepository, the fourth argument.
     */
    private final Provider<CategoryRepository> repositoryProvider;

    /**
     * Yields the DailyStatRepository, the fifth argument.
     */
    private final Provider<DailyStatRepository> progressRepositoryProvider;

    /**
     * Despite its name, this provider yields the ProductsInteractor, the last argument.
     */
    private final Provider<ProductsInteractor> authStateProvider;

    /**
     * Order is settings, analytics, context, category repository, daily-stat repository, products
     * interactor, passed straight through to the presenter constructor.
     */
    public SettingsPresenter_Factory(Provider<AppSettings> storageProvider, Provider<AppAnalytics> preferencesProvider, Provider<Context> contextProvider, Provider<CategoryRepository> repositoryProvider, Provider<DailyStatRepository> progressRepositoryProvider, Provider<ProductsInteractor> authStateProvider) {
        this.storageProvider = storageProvider;
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.progressRepositoryProvider = progressRepositoryProvider;
        this.authStateProvider = authStateProvider;
    }

    @Override
    public SettingsPresenter get() {
        // Providers run left to right in the order of the fields above. If, for example, the
        // context provider throws, the repository and products providers are not called and no
        // presenter is returned.
        return newInstance(storageProvider.get(), preferencesProvider.get(), contextProvider.get(), repositoryProvider.get(), progressRepositoryProvider.get(), authStateProvider.get());
    }

    public static SettingsPresenter_Factory create(Provider<AppSettings> storageProvider, Provider<AppAnalytics> preferencesProvider, Provider<Context> contextProvider, Provider<CategoryRepository> repositoryProvider, Provider<DailyStatRepository> progressRepositoryProvider, Provider<ProductsInteractor> authStateProvider) {
        // Same as calling the constructor; the providers are not called here.
        return new SettingsPresenter_Factory(storageProvider, preferencesProvider, contextProvider, repositoryProvider, progressRepositoryProvider, authStateProvider);
    }

    /**
     * Builds a presenter from dependencies the caller already holds.
     */
    public static SettingsPresenter newInstance(AppSettings storage, AppAnalytics preferences, Context context, CategoryRepository repository, DailyStatRepository progressRepository, ProductsInteractor authState) {
        // Every parameter has a distinct type, so reordering them would be a compile error rather
        // than a silent mix-up.
        return new SettingsPresenter(storage, preferences, context, repository, progressRepository, authState);
    }
}
