/*
 * Declares a hook that injects dependencies into a DevelopmentToolsFragment.
 */
package com.solvolio.commonlogos.developer;

public interface DevelopmentToolsFragment_GeneratedInjector {
  void injectDevelopmentToolsFragment(DevelopmentToolsFragment developmentToolsFragment);
}
