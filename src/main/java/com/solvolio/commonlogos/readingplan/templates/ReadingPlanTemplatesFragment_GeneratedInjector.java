/*
 * Declares the single method through which ReadingPlanTemplatesFragment receives its injected
 * fields.
 */
package com.solvolio.commonlogos.readingplan.templates;

public interface ReadingPlanTemplatesFragment_GeneratedInjector {
  void injectReadingPlanTemplatesFragment(
      ReadingPlanTemplatesFragment readingPlanTemplatesFragment);
}
