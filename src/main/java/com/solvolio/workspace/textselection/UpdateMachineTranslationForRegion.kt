package com.solvolio.workspace.textselection

import com.solvolio.digitallibrary.ResourceDisplayRegion

/**
 * Updates the machine translation for the text range of the selected region.
 */
internal suspend fun TextSelectionViewModel.updateMachineTranslationForRegion(
    cardSourceLanguage: String,
    region: ResourceDisplayRegion
) {
    // Uses the region's own text range with the card's source language.
    updateMachineTranslation(
        textWithTranslationsLanguage = cardSourceLanguage,
        textRange = region.textRange)
}
