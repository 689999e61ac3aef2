/*
 * Fills the single workspace controller field of a SelectNotebookFragment. injectMembers reads the
 * stored provider once per call and passes the value to the static setter.
 */
package com.solvolio.notes.view;

import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SelectNotebookFragment_MembersInjector implements MembersInjector<SelectNotebookFragment> {
  private final Provider<WorkspaceController> workspaceControllerProvider;

  public SelectNotebookFragment_MembersInjector(
      Provider<WorkspaceController> workspaceControllerProvider) {
    this.workspaceControllerProvider = workspaceControllerProvider;
  }

  @Override
  public void injectMembers(SelectNotebookFragment instance) {
    injectWorkspaceController(instance, workspaceControllerProvider.get());
  }

  /**
   * Assigns the field directly; calling it again replaces the earlier controller.
   */
  public static void injectWorkspaceController(SelectNotebookFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }
}
