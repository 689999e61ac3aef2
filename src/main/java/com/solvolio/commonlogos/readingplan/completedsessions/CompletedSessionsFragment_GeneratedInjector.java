/*
 * Declares the single callback that injects dependencies into a CompletedSessionsFragment
 * instance.
 */
package com.solvolio.commonlogos.readingplan.completedsessions;

public interface CompletedSessionsFragment_GeneratedInjector {
  void injectCompletedSessionsFragment(CompletedSessionsFragment completedSessionsFragment);
}
