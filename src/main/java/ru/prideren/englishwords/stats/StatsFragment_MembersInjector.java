/*
 * Sets a StatsFragment's daysFilter field to the given AppAnalytics during member injection.
 */
package ru.prideren.englishwords.stats;

import ru.prideren.englishwords.progress.AppAnalytics;

public final class StatsFragment_MembersInjector {
    public static void injectAppAnalytics(StatsFragment fragment, AppAnalytics daysFilter) {
        fragment.daysFilter = daysFilter;
    }
}
