/*
 * Dagger component contract that injects fields into a GestureOnboardingDialog.
 */
package com.solvolio.commonlogos.onboarding.gesture;

public interface GestureOnboardingDialog_GeneratedInjector {
  void injectGestureOnboardingDialog(GestureOnboardingDialog gestureOnboardingDialog);
}
