/*
 * Suspending wrapper that runs the view model's word lookup update.
 */
package com.solvolio.workspace.textselection

internal suspend fun TextSelectionViewModel.refreshWordLookup() {
    updateWordLookup()
}
