/*
 * Declares the single method that injects members into an OnboardingFragment.
 */
package com.solvolio.commonlogos.onboarding;

public interface OnboardingFragment_GeneratedInjector {
  void injectOnboardingFragment(OnboardingFragment onboardingFragment);
}
