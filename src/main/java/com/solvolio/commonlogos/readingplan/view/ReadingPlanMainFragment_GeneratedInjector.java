/*
 * Declares the single method that takes a ReadingPlanMainFragment for member injection.
 */
package com.solvolio.commonlogos.readingplan.view;

public interface ReadingPlanMainFragment_GeneratedInjector {
  void injectReadingPlanMainFragment(ReadingPlanMainFragment readingPlanMainFragment);
}
