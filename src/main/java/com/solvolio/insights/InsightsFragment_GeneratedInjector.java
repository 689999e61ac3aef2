/*
 * Declares the hook through which an InsightsFragment gets its injected members filled in.
 */
package com.solvolio.insights;

public interface InsightsFragment_GeneratedInjector {
  void injectInsightsFragment(InsightsFragment insightsFragment);
}
