package ru.prideren.englishwords.categories;

import app.settings.AppSettings;

import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Sets the fragment's injected fields; injectPresenter sets dataProvider.
 */
public final class CategoriesFragmentInjector {
    public static void injectTracker(CategoriesFragment fragment, AppAnalytics instance) {
        fragment.tracker = instance;
    }

    public static void injectPresenter(CategoriesFragment fragment, AppSettings instance) {
        fragment.dataProvider = instance;
    }
}
