/*
 * Fills the single workspace controller field of a TagsFragment. injectMembers calls the stored
 * provider and hands the result to the static setter, which assigns the field.
 */
package com.solvolio.notes.view;

import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TagsFragment_MembersInjector implements MembersInjector<TagsFragment> {
  private final Provider<WorkspaceController> workspaceControllerProvider;

  public TagsFragment_MembersInjector(Provider<WorkspaceController> workspaceControllerProvider) {
    this.workspaceControllerProvider = workspaceControllerProvider;
  }

  @Override
  public void injectMembers(TagsFragment instance) {
    injectWorkspaceController(instance, workspaceControllerProvider.get());
  }

  /**
   * Plain assignment that stores whatever value it gets, including null.
   */
  public static void injectWorkspaceController(TagsFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }
}
