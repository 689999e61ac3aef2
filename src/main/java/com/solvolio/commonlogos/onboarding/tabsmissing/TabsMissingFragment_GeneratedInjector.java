/*
 * Dagger component contract that injects fields into a TabsMissingFragment.
 */
package com.solvolio.commonlogos.onboarding.tabsmissing;

public interface TabsMissingFragment_GeneratedInjector {
  void injectTabsMissingFragment(TabsMissingFragment tabsMissingFragment);
}
