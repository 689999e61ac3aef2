/*
 * Fills the only injected field of a NotesCategoriesFragment, its workspace controller.
 * injectMembers takes a value from the stored provider and routes it through the static setter.
 */
package com.solvolio.notes.view;

import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NotesCategoriesFragment_MembersInjector implements MembersInjector<NotesCategoriesFragment> {
  private final Provider<WorkspaceController> workspaceControllerProvider;

  public NotesCategoriesFragment_MembersInjector(
      Provider<WorkspaceController> workspaceControllerProvider) {
    this.workspaceControllerProvider = workspaceControllerProvider;
  }

  @Override
  public void injectMembers(NotesCategoriesFragment instance) {
    injectWorkspaceController(instance, workspaceControllerProvider.get());
  }

  /**
   * Assigns directly with no null check, so a null from the provider is stored.
   */
  public static void injectWorkspaceController(NotesCategoriesFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }
}
