/*
 * Has the menu's view model refresh its notes inside a coroutineScope.
 */
package com.solvolio.workspace.textselection

import kotlinx.coroutines.coroutineScope

internal class UpdateNotesCoroutine(private val menu: TextSelectionMenu) {
    suspend operator fun invoke() = coroutineScope {
        menu.viewModel.updateNotes()
    }
}
