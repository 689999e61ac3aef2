/*
 * Declares the single method through which a LogosListFragment receives its injected fields.
 */
package com.solvolio.commonlogos;

public interface LogosListFragment_GeneratedInjector {
  void injectLogosListFragment(LogosListFragment logosListFragment);
}
