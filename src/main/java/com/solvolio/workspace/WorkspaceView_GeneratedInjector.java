/*
 * Declares the one method that injects a WorkspaceView's dependency fields.
 */
package com.solvolio.workspace;

public interface WorkspaceView_GeneratedInjector {
  void injectWorkspaceView(WorkspaceView workspaceView);
}
