/*
 * Contract that DefaultSaveLayoutDialog implements: it takes a workspace title and suspends until
 * a Boolean answer.
 */
package com.solvolio.workspace.savedlayouts.dialog

interface SaveLayoutDialog {
    suspend fun show(workspaceTitle: String): Boolean
}
