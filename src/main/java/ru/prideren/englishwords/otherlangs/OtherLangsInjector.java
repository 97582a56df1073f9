package ru.prideren.englishwords.otherlangs;

import ru.prideren.englishwords.progress.AppAnalytics;

public final class OtherLangsInjector {
    /**
     * Writes the package-private field directly; a null analytics is stored as given.
     */
    public static void injectAnalytics(OtherLangsActivity activity, AppAnalytics analytics) {
        activity.analytics = analytics;
    }
}
