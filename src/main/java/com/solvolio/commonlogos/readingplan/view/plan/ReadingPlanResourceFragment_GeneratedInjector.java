/*
 * Declares the single method that takes a ReadingPlanResourceFragment for member injection.
 */
package com.solvolio.commonlogos.readingplan.view.plan;

public interface ReadingPlanResourceFragment_GeneratedInjector {
  void injectReadingPlanResourceFragment(ReadingPlanResourceFragment readingPlanResourceFragment);
}
