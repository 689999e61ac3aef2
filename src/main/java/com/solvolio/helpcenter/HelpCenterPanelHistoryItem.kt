/*
 * Represents a help center panel location in reading history. It wraps HelpCenterPanelArguments
 * and writes them into a ParametersDictionary together with the base item's fields and a PanelKind
 * entry. It rebuilds itself from such a dictionary through the companion LOADER, which is keyed by
 * the class's fully qualified name. The argument constructor records a new location, and the
 * dictionary constructor restores a saved one.
 */
package com.solvolio.helpcenter

import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoader
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.collections.ParametersDictionary

class HelpCenterPanelHistoryItem : ReadingPanelHistoryItem {
    private val panelKind = ReadingPanelKind.HELP_CENTER
    var panelArguments: HelpCenterPanelArguments

    override fun getReadingFeatureArguments(): ReadingFeatureArguments {
        return ReadingFeatureArguments(
            panelKind, panelArguments, worksheetSectionId
        )
    }

    /**
     * @param historyTitle        The history title for this location.
     * @param worksheetSectionId  The worksheet section ID.
     * @param navigationSource    The navigation source.
     * @param panelArguments      The help center arguments.
     */
    constructor(
        historyTitle: String,
        worksheetSectionId: String,
        navigationSource: NavigationSource,
        panelArguments: HelpCenterPanelArguments
    ) : super(historyTitle, worksheetSectionId, navigationSource) {
        this.panelArguments = panelArguments
    }


    override fun canNavigate(): Boolean {
        // Only a non-empty query counts as a navigable location, so an item restored without a
        // QueryText entry cannot navigate.
        return panelArguments.query.length > 0
    }


    override fun getName(): String =
        HelpCenterPanelHistoryItem.NAME

    override fun locationEquals(other: ReadingPanelHistoryItem): Boolean {
        // Two items match when they are the same object or the other is a help center item with
        // equal arguments. Data-class equality compares query and panelNavigationArguments.
        return this == other || panelArguments == (other as? HelpCenterPanelHistoryItem)
            ?.panelArguments
    }


    override fun saveToParametersDictionaryCore(dictionary: ParametersDictionary) {
        // Base fields are written first, then the argument entries such as QueryText, then
        // PanelKind. The dictionary constructor and LOADER read these entries back.
        super.saveToParametersDictionaryCore(dictionary)
        dictionary.putAll(panelArguments.toParametersDictionary())
        dictionary.put("PanelKind", panelKind.name)
    }

    companion object {
        val NAME: String = HelpCenterPanelHistoryItem::class.java.name

        @JvmStatic
        val LOADER: ReadingPanelHistoryItemLoader =
            object : ReadingPanelHistoryItemLoader(NAME) {
                override fun load(params: ParametersDictionary?): ReadingPanelHistoryItem? {
                    // A null dictionary still yields an item, built from a dictionary that holds
                    // only PanelKind. Its query is therefore empty and canNavigate returns false.
                    return if (params != null) HelpCenterPanelHistoryItem(params) else
                        HelpCenterPanelHistoryItem(
                            ParametersDictionary(
                                "PanelKind", "HELP_CENTER"
                            )
                        )
                }
            }
    }

    constructor(params: ParametersDictionary) : super(params) {
        // save never writes panelNavigationArguments and create is called without it, so a
        // restored item always has it null.
        panelArguments = HelpCenterPanelArguments.create(params)
    }
}
