/*
 * Wraps KeyModule.provide as a Boolean factory, so get always returns a boxed true.
 */
package com.solvolio.commonlogos.onboarding;

import dagger.internal.Factory;

public final class OnboardingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return OnboardingViewModel_HiltModules.KeyModule.provide();
  }
}
