/*
 * Suspending wrapper that runs the view model's notes update.
 */
package com.solvolio.workspace.textselection

internal suspend fun TextSelectionViewModel.refreshNotes() {
    updateNotes()
}
