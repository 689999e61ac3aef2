/*
 * Records a search panel visit in reading panel history by holding its search arguments. It hands
 * them back as reading-feature arguments for reopening the panel, and serializes them into a
 * parameters dictionary by saving a search app command plus the panel kind. Each constructor takes
 * the arguments, and the dictionary constructor passes the dictionary on to the superclass.
 */
package com.solvolio.commonlogos.search

import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.utility.navigation.SearchAppCommand

class SearchPanelHistoryItem : ReadingPanelHistoryItem {

    private val panelKind = ReadingPanelKind.SEARCH
    private var panelSettings: SearchPanelArguments

    constructor(params: ParametersDictionary, settings: SearchPanelArguments) : super(params){
        this.panelSettings = settings
    }
    constructor(
        historyTitle: String,
        worksheetSectionId: String,
        navigationSource: NavigationSource,
        settings: SearchPanelArguments
    ) : super(historyTitle, worksheetSectionId, navigationSource) {
        this.panelSettings = settings
    }

    override fun getReadingFeatureArguments() =
        ReadingFeatureArguments(
            panelKind,
            panelSettings,
            worksheetSectionId
        )


    override fun getName(): String = "SearchPanelHistoryItem"

    override fun saveToParametersDictionaryCore(dictionary: ParametersDictionary) {
        super.saveToParametersDictionaryCore(dictionary)
        dictionary.putAll(
            SearchAppCommand(panelArguments = panelSettings).save()
        )
        // Stored under the same key, with the same SEARCH value, that the loader's fallback
        // dictionary uses.
        dictionary.put("PanelKind", panelKind.name)
    }

    override fun canNavigate(): Boolean = true

    companion object

}
