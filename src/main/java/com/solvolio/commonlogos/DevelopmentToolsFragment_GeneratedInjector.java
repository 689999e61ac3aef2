/*
 * Entry point for injecting dependencies into an existing DevelopmentToolsFragment instance.
 */
package com.solvolio.commonlogos;

public interface DevelopmentToolsFragment_GeneratedInjector {
  void injectDevelopmentToolsFragment(DevelopmentToolsFragment developmentToolsFragment);
}
