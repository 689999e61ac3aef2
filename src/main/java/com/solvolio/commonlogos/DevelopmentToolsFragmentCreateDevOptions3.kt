/*
 * Clears reading history in two stages. First it asks the panel history manager to delete items
 * matching a data substring. Then it removes, one by one, each item the back-history manager
 * returns from getLastHistoryItems(9999). Items that call does not return are left in place.
 */
package com.solvolio.commonlogos

import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.data.infrastructure.ApplicationUtility

internal object DevelopmentToolsFragmentCreateDevOptions3 : () -> Unit {
    override fun invoke() {
        val applicationContext = ApplicationUtility.getApplicationContext()
        val panelHistoryManager = LogosServices.getHistoryManager(applicationContext)
        panelHistoryManager.deleteAllHistoryItemsWithDataSubstring("")
        val backHistoryManager = panelHistoryManager.panelBackHistoryManager
        val backHistoryItems = backHistoryManager.getLastHistoryItems(9999)
        for (nextHistoryItem in backHistoryItems) {
            val itemToRemove: ReadingPanelHistoryItem = nextHistoryItem
            backHistoryManager.removeBackHistoryItem(itemToRemove)
        }
        // Runs once, after all the removals, rather than once per removed item.
        backHistoryManager.applyBackHistory()
    }
}
