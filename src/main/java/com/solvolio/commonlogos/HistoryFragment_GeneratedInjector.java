/*
 * Declares the single method through which Hilt injects a HistoryFragment instance.
 */
package com.solvolio.commonlogos;

public interface HistoryFragment_GeneratedInjector {
  void injectHistoryFragment(HistoryFragment historyFragment);
}
