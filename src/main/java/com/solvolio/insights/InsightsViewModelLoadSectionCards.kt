/*
 * Refreshes the cards for one Insights section by dispatching to the matching update routine. Each
 * branch maps one InsightsSection value to a single update call and does nothing else. This
 * function keeps no state of its own.
 */
package com.solvolio.insights

import com.solvolio.data.insights.models.InsightsSection

internal suspend fun InsightsViewModel.loadSectionCards(section: InsightsSection) {
    when (section) {
        InsightsSection.FACTBOOK -> updateFactbookCard()
        InsightsSection.NOTES_HIGHLIGHTS -> updateNotes()
        InsightsSection.RELATED_BOOKS -> updateRelatedBooks()
        InsightsSection.RELATED_PASSAGES -> updateRelatedPassages()
        InsightsSection.TRANSLATION -> updateMachineTranslation()
        InsightsSection.WORD_INFO -> updateWordInfo()
        InsightsSection.SERMONS_AND_BIBLE_STUDIES -> updateSermonsAndBibleStudies()
        InsightsSection.DEBUG_CARDS -> updateDebugCards()
    }
}
