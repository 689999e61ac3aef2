/*
 * Contract for back history: submitting and removing items, finding recent items for a worksheet
 * section, reporting load state and issuing navigation ids.
 */
package com.solvolio.commonlogos.history

import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem

interface IReadingPanelBackHistoryManager {
    fun submitBackHistoryItem(historyItem: ReadingPanelHistoryItem)

    fun removeBackHistoryItem(item: ReadingPanelHistoryItem)

    fun findLastHistoryItemsForWorksheetSection(worksheetSectionId: String, numberOfItems: Int): List<ReadingPanelHistoryItem>

    fun hasLoadedBackHistory(): Boolean

    fun getNextNavigationId() : Int
}
