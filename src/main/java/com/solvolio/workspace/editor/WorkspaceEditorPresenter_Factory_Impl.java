/*
 * Adapts WorkspaceEditorPresenter_Factory to the WorkspaceEditorPresenter.Factory interface by
 * passing each view given to create straight to the delegate's get method.
 */
package com.solvolio.workspace.editor;

public final class WorkspaceEditorPresenter_Factory_Impl implements WorkspaceEditorPresenter.Factory {
  private WorkspaceEditorPresenter_Factory delegateFactory;

  @Override
  public WorkspaceEditorPresenter create(IWorkspaceEditorView view) {
    return delegateFactory.get(view);
  }
}
