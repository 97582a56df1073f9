/*
 * Sets an OnboardingGoalActivity's preferences field to the given AppAnalytics. It is the only
 * member this injector fills.
 */
package ru.prideren.englishwords.onboarding.goal;

import ru.prideren.englishwords.progress.AppAnalytics;

public final class OnboardingGoalActivity_MembersInjector {
    public static void injectAppAnalytics(OnboardingGoalActivity activity, AppAnalytics appAnalytics) {
        activity.preferences = appAnalytics;
    }
}
