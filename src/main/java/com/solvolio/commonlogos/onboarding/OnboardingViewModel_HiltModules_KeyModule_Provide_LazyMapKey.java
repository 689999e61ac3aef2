/*
 * Stores the fully qualified OnboardingViewModel class name as a string key.
 */
package com.solvolio.commonlogos.onboarding;

public final class OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.onboarding.OnboardingViewModel";
}
