/*
 * Declares a single-method contract for filling a boot receiver's dependencies.
 */
package com.solvolio.commonlogos.readingplan;

public interface ReadingPlanBootReceiver_GeneratedInjector {
  void injectReadingPlanBootReceiver(ReadingPlanBootReceiver readingPlanBootReceiver);
}
