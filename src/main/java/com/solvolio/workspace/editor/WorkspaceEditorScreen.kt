/*
 * Binds the workspace editor screen to its navigation destination id.
 */
package com.solvolio.workspace.editor

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class WorkspaceEditorScreen : Screen {

    override val destinationId: Int = R.id.workspace_editor_screen

}
