/*
 * Declares the one method used to inject dependencies into a ToolsFragment.
 */
package com.solvolio.workspace;

public interface ToolsFragment_GeneratedInjector {
  void injectToolsFragment(ToolsFragment fragment);
}
