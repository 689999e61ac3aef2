/*
 * Declares the single method that takes a CompletedSessionsFragment for member injection.
 */
package com.solvolio.commonlogos.readingplan.view.plan;

public interface CompletedSessionsFragment_GeneratedInjector {
  void injectCompletedSessionsFragment(CompletedSessionsFragment completedSessionsFragment);
}
