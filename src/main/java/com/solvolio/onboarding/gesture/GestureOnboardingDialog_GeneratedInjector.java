/*
 * Declares the one method that injects dependencies into a GestureOnboardingDialog.
 */
package com.solvolio.onboarding.gesture;

public interface GestureOnboardingDialog_GeneratedInjector {
  void injectGestureOnboardingDialog(GestureOnboardingDialog gestureOnboardingDialog);
}
