/*
 * Maps a Workspace to a SavedLayout, choosing the variant by whether its title is blank.
 */
package com.solvolio.workspace.savedlayouts.models

import com.solvolio.workspace.model.Workspace

/**
 * Converts a [Workspace] into a [SavedLayout].
 */
fun Workspace.toSavedLayout(): SavedLayout = if (title.isBlank()) {
    // A blank or whitespace-only title yields Unsaved.
    SavedLayout.Unsaved(
            id = id,
            tabCount = worksheets.size)
} else {
    SavedLayout.Saved(
            id = id,
            tabCount = worksheets.size,
            title = title)
}
