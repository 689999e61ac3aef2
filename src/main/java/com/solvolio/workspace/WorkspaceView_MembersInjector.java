/*
 * Fills the workspace controller and swipe-drag selection fields of a WorkspaceView. injectMembers
 * fetches the controller first and the selection second. Each static setter only assigns its own
 * field, so either field can be set separately, and a second call overwrites the earlier value.
 */
package com.solvolio.workspace;

import com.solvolio.commonlogos.resourcedisplay.SwipeDragSelection;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WorkspaceView_MembersInjector implements MembersInjector<WorkspaceView> {
  private Provider<WorkspaceController> workspaceControllerProvider;

  private Provider<SwipeDragSelection> swipeDragSelectionProvider;

  @Override
  public void injectMembers(WorkspaceView instance) {
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectSwipeDragSelection(instance, swipeDragSelectionProvider.get());
  }

  public static void injectWorkspaceController(WorkspaceView instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  public static void injectSwipeDragSelection(WorkspaceView instance,
      SwipeDragSelection swipeDragSelection) {
    instance.swipeDragSelection = swipeDragSelection;
  }
}
