/*
 * Dagger Factory that returns a new AppAnalytics on every get call. The single factory instance is
 * created lazily by the holder class on the first getInstance call.
 */
package ru.prideren.englishwords.progress;

import dagger.internal.Factory;

public final class AnalyticsProvider implements Factory<AppAnalytics> {
    @Override
    public AppAnalytics get() {
        return createAnalytics();
    }

    private static final class Holder {
        private static final AnalyticsProvider INSTANCE = new AnalyticsProvider();
    }

    public static AnalyticsProvider getInstance() {
        return AnalyticsProvider.Holder.INSTANCE;
    }

    public static AppAnalytics createAnalytics() {
        return new AppAnalytics();
    }
}
