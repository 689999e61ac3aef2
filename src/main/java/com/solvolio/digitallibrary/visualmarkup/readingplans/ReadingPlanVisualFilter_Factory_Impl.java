/*
 * Exposes ReadingPlanVisualFilter_Factory as ReadingPlanVisualFilter.Factory by turning
 * create(planId) into a call to the delegate's get.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans;

public final class ReadingPlanVisualFilter_Factory_Impl implements ReadingPlanVisualFilter.Factory {
  private ReadingPlanVisualFilter_Factory delegateFactory;

  @Override
  public ReadingPlanVisualFilter create(String planId) {
    return delegateFactory.get(planId);
  }
}
