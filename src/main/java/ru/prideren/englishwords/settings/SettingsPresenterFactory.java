package ru.prideren.englishwords.settings;

import android.content.Context;

import f.a.b;

import j.a.a;

import app.settings.AppSettings;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.englishwords.premium.ProductsInteractor;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * get() builds a new SettingsPresenter on every call, calling get() on each of the six stored
 * objects at that moment rather than at factory creation.
 */
public final class SettingsPresenterFactory implements b<SettingsPresenter> {
    private final a<AppSettings> storageProvider;

    private final a<AppAnalytics> preferencesProvider;

    private final a<Context> contextProvider;

    private final a<CategoryRepository> repositoryProvider;

    private final a<DailyStatRepository> progressRepositoryProvider;

    private final a<ProductsInteractor> authStateProvider;

    /**
     * Order is settings, analytics, context, category repository, daily-stat repository, products
     * interactor, passed straight through to the presenter constructor.
     */
    public SettingsPresenterFactory(a<AppSettings> storageProvider, a<AppAnalytics> preferencesProvider, a<Context> contextProvider, a<CategoryRepository> repositoryProvider, a<DailyStatRepository> progressRepositoryProvider, a<ProductsInteractor> authStateProvider) {
        this.storageProvider = storageProvider;
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.progressRepositoryProvider = progressRepositoryProvider;
        this.authStateProvider = authStateProvider;
    }

    @Override
    public SettingsPresenter get() {
        return newInstance(storageProvider.get(), preferencesProvider.get(), contextProvider.get(), repositoryProvider.get(), progressRepositoryProvider.get(), authStateProvider.get());
    }

    public static SettingsPresenterFactory create(a<AppSettings> storageProvider, a<AppAnalytics> preferencesProvider, a<Context> contextProvider, a<CategoryRepository> repositoryProvider, a<DailyStatRepository> progressRepositoryProvider, a<ProductsInteractor> authStateProvider) {
        return new SettingsPresenterFactory(storageProvider, preferencesProvider, contextProvider, repositoryProvider, progressRepositoryProvider, authStateProvider);
    }

    /**
     * Builds a presenter from dependencies the caller already holds.
     */
    public static SettingsPresenter newInstance(AppSettings storage, AppAnalytics preferences, Context context, CategoryRepository repository, DailyStatRepository progressRepository, ProductsInteractor authState) {
        return new SettingsPresenter(storage, preferences, context, repository, progressRepository, authState);
    }
}
