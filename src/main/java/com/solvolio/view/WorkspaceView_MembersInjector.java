/*
 * Static helpers that each write one dependency straight into a package-visible WorkspaceView
 * field.
 */
package com.solvolio.view;

import com.solvolio.commonlogos.resourcedisplay.SwipeDragSelection;
import com.solvolio.workspace.WorkspaceController;

public final class WorkspaceView_MembersInjector {
    public static void injectWorkspaceController(WorkspaceView instance,
            WorkspaceController workspaceController) {
        // Plain assignment with no null check; calling again replaces the earlier value.
        instance.workspaceController = workspaceController;
    }

    public static void injectSwipeDragSelection(WorkspaceView instance,
            SwipeDragSelection swipeDragSelection) {
        instance.swipeDragSelection = swipeDragSelection;
    }
}
