/*
 * Restores history items by parsing saved settings and passing them to the loader whose name
 * matches the Name parameter.
 */
package com.solvolio.commonlogos.reading

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.history.models.HistoryEntry

class ReadingPanelHistoryItemLoaderManager(private val loaders: List<ReadingPanelHistoryItemLoader>) : IHistoryItemLoaderManager {

    override fun loadFromString(saved: String): ReadingPanelHistoryItem {
        val params = ParametersDictionary(saved)
        val name = params["Name"]
        // Only the first loader with a matching name is tried; if it returns null, the method
        // throws rather than trying later loaders.
        loaders.firstOrNull { it.name == name }?.load(params)?.let {
            return it
        }
        throw IllegalArgumentException(saved)
    }

    override fun map(historyEntry: HistoryEntry): Result<ReadingPanelHistoryItem> {
        return runCatching {
            val value = historyEntry.panelSettings
            // Null or blank settings fail here with the entry id in the message; runCatching turns
            // this and any loader exception into a failed Result.
            require(!value.isNullOrBlank()) {
                "History entry ${historyEntry.id} cannot be restored without panel settings."
            }
            loadFromString(value)
        }
    }
}
