/*
 * Declares the single method through which SessionCompleteFragment receives its injected fields.
 */
package com.solvolio.commonlogos.readingplan.sessioncomplete;

public interface SessionCompleteFragment_GeneratedInjector {
  void injectSessionCompleteFragment(SessionCompleteFragment sessionCompleteFragment);
}
