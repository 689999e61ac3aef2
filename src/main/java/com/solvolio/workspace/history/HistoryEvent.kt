package com.solvolio.workspace.history

import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem

/**
 * Sealed, so a when over HistoryEvent must handle every case without else.
 */
sealed interface HistoryEvent {

    /**
     * Navigate to the panel described by [item].
     *
     * @param item History item of the entry to open.
     */
    data class NavigateToEntry(val item: ReadingPanelHistoryItem) : HistoryEvent
}
