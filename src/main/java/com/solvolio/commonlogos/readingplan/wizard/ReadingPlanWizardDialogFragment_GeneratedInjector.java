/*
 * Declares the single method through which the wizard dialog fragment receives its injected
 * fields.
 */
package com.solvolio.commonlogos.readingplan.wizard;

public interface ReadingPlanWizardDialogFragment_GeneratedInjector {
  void injectReadingPlanWizardDialogFragment(
      ReadingPlanWizardDialogFragment readingPlanWizardDialogFragment);
}
