/*
 * Dagger member injection for OnboardingPremiumActivity: it stores the given OnboardingPresenter
 * in the activity's presenter field.
 */
package ru.prideren.englishwords.onboarding.premium;

import presentation.OnboardingPresenter;

public final class OnboardingPremiumActivity_MembersInjector {
  public static void injectPresenter(OnboardingPremiumActivity instance, OnboardingPresenter presenter) {
    instance.presenter = presenter;
  }
}
