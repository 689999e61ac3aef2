/*
 * Contract for a suspending dialog about a saved layout that answers with a Boolean.
 */
package com.solvolio.workspace.savedlayouts.dialog

import com.solvolio.workspace.savedlayouts.models.SavedLayout

interface DeleteLayoutDialog {
    suspend fun show(layout: SavedLayout.Saved): Boolean
}
