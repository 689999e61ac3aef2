/*
 * Asks the menu's view model to delete the selected highlight, inside a coroutineScope.
 */
package com.solvolio.workspace.textselection

import kotlinx.coroutines.coroutineScope

internal class DeleteHighlightCoroutine(private val menu: TextSelectionMenu) {
    suspend operator fun invoke() = coroutineScope {
        menu.viewModel.deleteSelectedHighlight()
    }
}
