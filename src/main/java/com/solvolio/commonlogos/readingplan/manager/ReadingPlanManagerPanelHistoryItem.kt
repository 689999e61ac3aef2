/*
 * Represents the reading plan manager panel as a navigation history entry that can be rebuilt from
 * a parameter dictionary. The entry has no location of its own, so any two entries of this kind
 * count as the same location. Saving tags the dictionary with the panel kind, and the loader's
 * fallback dictionary uses that same kind.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoader
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.collections.ParametersDictionary

class ReadingPlanManagerPanelHistoryItem : ReadingPanelHistoryItem {
    constructor(historyTitle: String, worksheetSectionId: String, navigationSource: NavigationSource) :
        super(historyTitle, worksheetSectionId, navigationSource)

    constructor(params: ParametersDictionary) : super(params)

    override fun getReadingFeatureArguments(): ReadingFeatureArguments =
        ReadingFeatureArguments(
            ReadingPanelKind.READING_PLAN_MANAGER,
            ReadingPlanManagerPanelArguments(),
            worksheetSectionId,
        )

    override fun getName(): String =
        "ReadingPlanManagerPanelHistoryItem"

    /**
     * Any other entry of this class matches, because there is no per-document position to compare.
     */
    override fun locationEquals(other: ReadingPanelHistoryItem) = this == other || other is ReadingPlanManagerPanelHistoryItem

    override fun saveToParametersDictionaryCore(dictionary: ParametersDictionary) {
        super.saveToParametersDictionaryCore(dictionary)
        dictionary.put("PanelKind", "READING_PLAN_MANAGER")
    }

    override fun canNavigate(): Boolean = true

    companion object {
        @JvmStatic
        val LOADER: ReadingPanelHistoryItemLoader = object : ReadingPanelHistoryItemLoader("ReadingPlanManagerPanelHistoryItem") {
            // A null dictionary still yields an item, built from a dictionary holding only the
            // panel kind.
            override fun load(params: ParametersDictionary?): ReadingPanelHistoryItem =
                params?.let { ReadingPlanManagerPanelHistoryItem(it) }
                    ?: ReadingPlanManagerPanelHistoryItem(ParametersDictionary("PanelKind", "READING_PLAN_MANAGER"))
        }
    }
}
