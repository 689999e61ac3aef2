/*
 * Runs the view model's machine-translation update for the menu within its own coroutineScope.
 */
package com.solvolio.workspace.textselection

import kotlinx.coroutines.coroutineScope

internal class MachineTranslationUpdateCoroutine(private val menu: TextSelectionMenu) {
    suspend operator fun invoke() = coroutineScope {
        menu.viewModel.updateMachineTranslationForMenu()
    }
}
