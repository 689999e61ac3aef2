/*
 * Stores a reference scanner panel visit in reading history, built either from live panel
 * arguments or from a saved ParametersDictionary. Saving writes the base history fields, then the
 * panel arguments and a panel kind tag. The LOADER, keyed by the class's simple name, rebuilds an
 * item from such a dictionary.
 */
package com.solvolio.referencescanner

import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoader
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.collections.ParametersDictionary

class ReferenceScannerPanelHistoryItem : ReadingPanelHistoryItem {
    private val panelArguments: ReferenceScannerPanelArguments

    constructor(historyTitle: String, worksheetSectionId: String, navigationSource: NavigationSource, panelArguments: ReferenceScannerPanelArguments): super(historyTitle, worksheetSectionId, navigationSource) {
        this.panelArguments = panelArguments
    }

    /**
     * Items restored this way have null navigation arguments, because create is called without
     * them.
     */
    constructor(parameters: ParametersDictionary) : super(parameters) {
        this.panelArguments = ReferenceScannerPanelArguments.create(parameters)
    }

    /**
     * Only an item with at least one reference can be navigated to.
     */
    override fun canNavigate(): Boolean = panelArguments.references.isNotEmpty()

    override fun getReadingFeatureArguments() = ReadingFeatureArguments(ReadingPanelKind.REFERENCE_SCANNER, panelArguments, worksheetSectionId)

    override fun getName() = "ReferenceScannerPanelHistoryItem"

    /**
     * Two items match when they are equal or their panel arguments are equal, whatever their
     * titles or section ids; a restored item does not match one whose navigation arguments are
     * non-null.
     */
    override fun locationEquals(other: ReadingPanelHistoryItem) = this == other || (other as? ReferenceScannerPanelHistoryItem)?.panelArguments == panelArguments

    override fun saveToParametersDictionaryCore(dictionary: ParametersDictionary) {
        super.saveToParametersDictionaryCore(dictionary)
        dictionary.putAll(panelArguments.toParametersDictionary())
        dictionary.put("PanelKind", "REFERENCE_SCANNER")
    }
    companion object {
        @JvmStatic
        val LOADER: ReadingPanelHistoryItemLoader = object : ReadingPanelHistoryItemLoader(ReferenceScannerPanelHistoryItem::class.simpleName!!) {
            // requireNotNull throws IllegalArgumentException when no parameters are given.
            override fun load(params: ParametersDictionary?) = ReferenceScannerPanelHistoryItem(requireNotNull(params))
        }
    }
}
