package com.solvolio.workspace.savedlayouts.dialog

import com.solvolio.workspace.savedlayouts.models.SavedLayout

interface RenameLayoutDialog {
    /**
     * Callers must pass duplicate = true to get the duplicate wording.
     */
    suspend fun show(layout: SavedLayout, duplicate: Boolean = false): String
    // Returns the new layout name; the coroutine is cancelled if the dialog is dismissed
}
