/*
 * Declares the single method that takes a SessionCompleteFragment for member injection.
 */
package com.solvolio.commonlogos.readingplan.view.plan;

public interface SessionCompleteFragment_GeneratedInjector {
  void injectSessionCompleteFragment(SessionCompleteFragment sessionCompleteFragment);
}
