package com.solvolio.utility.injection

import com.solvolio.commonlogos.resourcedisplay.SwipeDragSelection
import com.solvolio.workspace.WorkspaceControlService

/**
 * Provides easy access to static instances of services a Presenter might need.
 */
interface ResourceDisplayActivityServices {
    /**
     * Each call returns the shared instance described above, not a new object.
     */
    fun swipeDragSelection(): SwipeDragSelection
    fun workspaceControlService(): WorkspaceControlService
}
