/*
 * Declares the method that injects dependencies into a WorkspaceDebugFragment.
 */
package com.solvolio.commonlogos;

public interface WorkspaceDebugFragment_GeneratedInjector {
  void injectWorkspaceDebugFragment(WorkspaceDebugFragment workspaceDebugFragment);
}
