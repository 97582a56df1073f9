package ru.prideren.englishwords.onboarding.goal;

import ru.prideren.englishwords.progress.AppAnalytics;

public final class GoalActivityInjector {
    /**
     * Writes the package-private field directly, so that field cannot become private.
     */
    public static void injectPreferences(OnboardingGoalActivity activity, AppAnalytics appAnalytics) {
        activity.preferences = appAnalytics;
    }
}
