/*
 * Declares the single method through which ReadingPlanResourceFragment receives its injected
 * fields.
 */
package com.solvolio.commonlogos.readingplan.resource;

public interface ReadingPlanResourceFragment_GeneratedInjector {
  void injectReadingPlanResourceFragment(
      ReadingPlanResourceFragment readingPlanResourceFragment);
}
