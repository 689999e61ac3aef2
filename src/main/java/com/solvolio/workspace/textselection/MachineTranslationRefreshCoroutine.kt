/*
 * Asks the menu's view model to update the menu's machine translation, inside a coroutineScope.
 */
package com.solvolio.workspace.textselection

import kotlinx.coroutines.coroutineScope

internal class MachineTranslationRefreshCoroutine(private val menu: TextSelectionMenu) {
    suspend operator fun invoke() = coroutineScope {
        menu.viewModel.updateMachineTranslationForMenu()
    }
}
