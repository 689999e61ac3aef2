/*
 * Declares the single injection call for a reading plan details fragment.
 */
package com.solvolio.commonlogos.readingplan.details;

public interface ReadingPlanDetailsFragment_GeneratedInjector {
  void injectReadingPlanDetailsFragment(ReadingPlanDetailsFragment readingPlanDetailsFragment);
}
