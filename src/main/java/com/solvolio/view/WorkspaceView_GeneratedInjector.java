/*
 * Declares the one method used to inject dependencies into a WorkspaceView.
 */
package com.solvolio.view;

public interface WorkspaceView_GeneratedInjector {
  void injectWorkspaceView(WorkspaceView workspaceView);
}
