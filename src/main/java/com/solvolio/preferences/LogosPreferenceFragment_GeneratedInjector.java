/*
 * Declares the component method that injects the dependencies of a LogosPreferenceFragment.
 */
package com.solvolio.preferences;

public interface LogosPreferenceFragment_GeneratedInjector {
  void injectLogosPreferenceFragment(LogosPreferenceFragment logosPreferenceFragment);
}
