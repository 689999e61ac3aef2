package com.solvolio.commonlogos.history

import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.data.history.HistoryRepository

/**
 * Adds the provided [historyItem] to this manager's back history. If the [panelNavigationArguments] specifies
 * EXCLUDE for the history options or the back history has the same History Item for the same Worksheet Section Id
 * as the top of the stack, no History Item is added. If we have a successful navigation (as determined by
 * [successfulNavigation]) and the [panelNavigationArguments] specify INCLUDE as the history options, the
 * History Item is also added to the History Repository.
 */
fun IHistoryManager.submitHistoryAndBackHistory(
    historyRepository: HistoryRepository,
    historyItem: ReadingPanelHistoryItem,
    panelNavigationArguments: ReadingPanelNavigationArguments,
    successfulNavigation: Boolean
) {
    // Skips the item when its location already matches the last back-history item for its
    // worksheet section. Navigating to the same place twice then adds no duplicate.
    if (panelNavigationArguments.historyOptions != HistoryOptions.EXCLUDE &&
        panelBackHistoryManager.findLastBackHistoryItemForWorksheetSection(historyItem.worksheetSectionId)?.let(historyItem::locationEquals) != true
    ) {
        panelBackHistoryManager.submitBackHistoryItem(historyItem)
        // Only INCLUDE reaches the repository. Any other non-EXCLUDE option, or a failed
        // navigation, keeps the item in back history alone.
        if (successfulNavigation && panelNavigationArguments.historyOptions == HistoryOptions.INCLUDE) {
            historyRepository.addHistoryItemAsync(historyItem)
        }
    }
}
