/*
 * Refreshes insights for a new region: highlight styles from its intersecting highlights first,
 * then notes, then debug cards.
 */
package com.solvolio.insights

import com.solvolio.insights.notes.toInsightsNoteInfo
import kotlinx.coroutines.coroutineScope

internal suspend fun InsightsViewModel.updateRegion(region: InsightsRegion) = coroutineScope {
    // Update highlights, notes and debug cards
    updateHighlightStyles(region.intersectingHighlights.map { it.toInsightsNoteInfo() })
    updateNotes()
    updateDebugCards()
}
