package com.solvolio.utility

import com.solvolio.commonlogos.resourcedisplay.SwipeDragSelection
import com.solvolio.workspace.WorkspaceControlService

/**
 * Provides access to services that are shared across resource display activity and its subviews.
 */
interface ResourceDisplayActivityServices {
    /**
     * Implementations supply instances shared between the activity and its subviews.
     */
    fun swipeDragSelection(): SwipeDragSelection
    fun workspaceControlService(): WorkspaceControlService
}
