/*
 * Holds two nested module types for OnboardingViewModel; private constructors keep outside code
 * from instantiating any of them.
 */
package com.solvolio.commonlogos.onboarding;

public final class OnboardingViewModel_HiltModules {
  private OnboardingViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      // This constant is what the key factory returns.
      return true;
    }
  }
}
