/*
 * Passes intersecting highlights unchanged to the view model's suspending highlight style update.
 */
package com.solvolio.workspace.textselection

import com.solvolio.documents.contracts.notes.NoteInfo

internal suspend fun TextSelectionViewModel.refreshHighlightStyles(
    intersectingHighlights: List<NoteInfo>
) {
    updateHighlightStyles(intersectingHighlights)
}
