/*
 * Declares the single hook through which a ToolsFragment receives its field injection.
 */
package com.solvolio.commonlogos.tools;

public interface ToolsFragment_GeneratedInjector {
  void injectToolsFragment(ToolsFragment toolsFragment);
}
