/*
 * Sets an OtherLangsActivity's analytics field to the given AppAnalytics when its members are
 * injected.
 */
package ru.prideren.englishwords.otherlangs;

import ru.prideren.englishwords.progress.AppAnalytics;

public final class OtherLangsActivity_MembersInjector {
    public static void injectAppAnalytics(OtherLangsActivity activity, AppAnalytics analytics) {
        activity.analytics = analytics;
    }
}
