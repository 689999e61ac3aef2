/*
 * Turns a saved settings string or a history entry into a reading panel history item.
 */
package com.solvolio.commonlogos.reading

import com.solvolio.data.history.models.HistoryEntry

interface IHistoryItemLoaderManager {
    fun loadFromString(saved: String): ReadingPanelHistoryItem

    fun map(historyEntry: HistoryEntry): Result<ReadingPanelHistoryItem>
}
