/*
 * Declares the hook through which a component injects an AppOffboardingDialog.
 */
package com.solvolio.offboarding;

public interface AppOffboardingDialog_GeneratedInjector {
  void injectAppOffboardingDialog(AppOffboardingDialog appOffboardingDialog);
}
