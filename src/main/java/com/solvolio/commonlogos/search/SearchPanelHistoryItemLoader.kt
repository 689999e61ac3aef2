/*
 * Rebuilds search history items from saved parameters: the factory turns the dictionary back into
 * a search command, whose panel arguments go into a new item along with that same dictionary.
 */
package com.solvolio.commonlogos.search

import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoader
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.utility.navigation.ISearchAppCommandFactory

class SearchPanelHistoryItemLoader (
    private val searchAppCommandFactory: ISearchAppCommandFactory
) : ReadingPanelHistoryItemLoader("SearchPanelHistoryItem") {

    override fun load(params: ParametersDictionary?): ReadingPanelHistoryItem {
        // A null input falls back to a dictionary holding only the panel kind.
        val parameters = params ?: ParametersDictionary("PanelKind" ,"SEARCH")
        val appCommand = searchAppCommandFactory.createFromParameters(parameters)
        return SearchPanelHistoryItem(parameters, appCommand.panelArguments)
    }

    companion object
}
