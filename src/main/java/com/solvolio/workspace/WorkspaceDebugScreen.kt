/*
 * Navigation screen whose destination is the workspace debug screen id.
 */
package com.solvolio.workspace

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class WorkspaceDebugScreen : Screen {
    override val destinationId: Int = R.id.workspace_debug_screen
}
