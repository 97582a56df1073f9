package ru.prideren.englishwords.categories;

import app.settings.AppSettings;

import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Sets the fragment's injected fields; injectAppSettings sets dataProvider.
 */
public final class CategoriesFragment_MembersInjector {
    public static void injectAppAnalytics(CategoriesFragment fragment, AppAnalytics instance) {
        fragment.tracker = instance;
    }

    public static void injectAppSettings(CategoriesFragment fragment, AppSettings instance) {
        fragment.dataProvider = instance;
    }
}
