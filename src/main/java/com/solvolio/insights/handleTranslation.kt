package com.solvolio.insights

import com.solvolio.insights.models.TranslationViewModel

// Called when the translation state changes.
internal suspend fun InsightsViewModel.handleTranslation(translationViewModel: TranslationViewModel) {
    // Cache the translation carrier for the text range of the current Insights region.
    (translationViewModel as? TranslationViewModel.TranslationCarrier)?.let { carrier ->
        insightsRegion.value?.displayRegion?.textRange?.let { textRange ->
            cachedTranslation.put(textRange, carrier)
        }
    }
    // List items update for every translation state, even when nothing was cached because of a
    // non-carrier state or missing region.
    updateListItems()
}
