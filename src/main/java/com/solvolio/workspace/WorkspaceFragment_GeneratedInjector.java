/*
 * Declares the one method that injects a WorkspaceFragment's dependency fields.
 */
package com.solvolio.workspace;

public interface WorkspaceFragment_GeneratedInjector {
  void injectWorkspaceFragment(WorkspaceFragment workspaceFragment);
}
