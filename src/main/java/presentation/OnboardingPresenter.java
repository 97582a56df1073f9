package presentation;

import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * The premium step of onboarding (OnboardingPremiumActivity): reports that it was shown, bought
 * from or skipped.
 */
public class OnboardingPresenter {
    private final AppAnalytics analytics;

    public OnboardingPresenter(AppAnalytics analytics) {
        this.analytics = analytics;
    }

    public void onScreenShown() {
        analytics.logOnboardingPremiumShown();
    }

    public void onPurchaseSuccess() {
        analytics.logOnboardingPremiumPurchased();
    }

    public void onSkipClicked() {
        analytics.logOnboardingPremiumSkipped();
    }
}
