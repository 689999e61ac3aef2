/*
 * Suspending wrapper that runs the view model's factbook group update.
 */
package com.solvolio.workspace.textselection

internal suspend fun TextSelectionViewModel.refreshFactbookGroups() {
    updateFactbookGroups()
}
