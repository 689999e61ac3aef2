/*
 * Declares the single callback that injects dependencies into a ReadingPlanFragment instance.
 */
package com.solvolio.commonlogos.readingplan.overview;

public interface ReadingPlanFragment_GeneratedInjector {
  void injectReadingPlanFragment(ReadingPlanFragment readingPlanFragment);
}
