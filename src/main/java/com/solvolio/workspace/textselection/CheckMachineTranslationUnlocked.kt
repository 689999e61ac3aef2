/*
 * Reports whether the license manager unlocks machine translation.
 */
package com.solvolio.workspace.textselection

internal fun TextSelectionViewModel.checkMachineTranslationUnlocked(): Boolean {
    return licenseManager.isMachineTranslationUnlocked()
}
