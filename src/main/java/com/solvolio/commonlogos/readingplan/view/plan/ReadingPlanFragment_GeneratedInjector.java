/*
 * Declares the single method that takes a ReadingPlanFragment for member injection.
 */
package com.solvolio.commonlogos.readingplan.view.plan;

public interface ReadingPlanFragment_GeneratedInjector {
  void injectReadingPlanFragment(ReadingPlanFragment readingPlanFragment);
}
