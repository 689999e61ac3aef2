package com.solvolio.workspace;

import com.solvolio.commonlogos.resourcedisplay.SwipeDragSelection;

import dagger.MembersInjector;

/**
 * Assigns WorkspaceView's controller and swipe-selection fields directly; both fields must be
 * package-visible.
 */
public final class WorkspaceView_MembersInjector implements MembersInjector<WorkspaceView> {
  public static void injectWorkspaceController(WorkspaceView instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  public static void injectSwipeDragSelection(WorkspaceView instance,
      SwipeDragSelection swipeDragSelection) {
    instance.swipeDragSelection = swipeDragSelection;
  }
}
