/*
 * Describes a sermon manager panel entry in reading history: it is built either from a title,
 * section id and navigation source or from a saved parameters dictionary, stores its panel kind
 * alongside the base fields, and rebuilds the reading arguments when the entry is revisited.
 */
package com.solvolio.commonlogos.sermonmanager.view

import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoader
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.collections.ParametersDictionary

class SermonManagerPanelHistoryItem : ReadingPanelHistoryItem {
    /**
     * Each call builds fresh, empty panel arguments; only the worksheet section id carries over
     * from the item.
     */
    override fun getReadingFeatureArguments(): ReadingFeatureArguments =
        ReadingFeatureArguments(ReadingPanelKind.SERMON_MANAGER, SermonManagerPanelArguments(), this.worksheetSectionId)

    override fun getName(): String =
        "SermonManagerPanelHistoryItem"

    constructor(historyTitle: String, worksheetSectionId: String, navigationSource: NavigationSource) : super(historyTitle, worksheetSectionId, navigationSource)

    constructor(parameters: ParametersDictionary) : super(parameters)

    override fun saveToParametersDictionaryCore(dictionary: ParametersDictionary) {
        super.saveToParametersDictionaryCore(dictionary)
        dictionary.put("PanelKind", "SERMON_MANAGER")
    }

    public override fun locationEquals(other: ReadingPanelHistoryItem): Boolean {
        // Any two sermon manager items count as the same location, even when their titles or
        // section ids differ.
        return this == other || other is SermonManagerPanelHistoryItem
    }

    override fun canNavigate(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        val LOADER: ReadingPanelHistoryItemLoader = object : ReadingPanelHistoryItemLoader("SermonManagerPanelHistoryItem") {
            public override fun load(parameters: ParametersDictionary?): SermonManagerPanelHistoryItem {
                // A null dictionary fails requireNotNull with IllegalArgumentException instead of
                // building an item.
                return SermonManagerPanelHistoryItem(requireNotNull(parameters))
            }
        }
    }
}
