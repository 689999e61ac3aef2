/*
 * Implements InsightsAdapter.Factory by forwarding each create call, listener included, to
 * InsightsAdapter_Factory.get.
 */
package com.solvolio.insights;

public final class InsightsAdapter_Factory_Impl implements InsightsAdapter.Factory {
  private InsightsAdapter_Factory delegateFactory;

  @Override
  public InsightsAdapter create(InsightsAdapterListener insightsAdapterListener) {
    return delegateFactory.get(insightsAdapterListener);
  }
}
