/*
 * Declares the one method that injects a WorkspaceEditorFragment's dependency fields.
 */
package com.solvolio.workspace.editor;

public interface WorkspaceEditorFragment_GeneratedInjector {
  void injectWorkspaceEditorFragment(WorkspaceEditorFragment workspaceEditorFragment);
}
