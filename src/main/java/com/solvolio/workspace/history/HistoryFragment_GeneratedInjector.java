/*
 * Declares the single method an injector uses to fill a HistoryFragment's members.
 */
package com.solvolio.workspace.history;

public interface HistoryFragment_GeneratedInjector {
  void injectHistoryFragment(HistoryFragment historyFragment);
}
