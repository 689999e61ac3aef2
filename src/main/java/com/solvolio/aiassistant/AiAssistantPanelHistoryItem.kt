/*
 * Wraps AiAssistantPanelArguments as a reading-panel history entry. It rebuilds the arguments from
 * a saved dictionary, exposes them as reading feature arguments, and writes them back after the
 * base fields together with the panel kind. LOADER restores entries by NAME.
 */
package com.solvolio.aiassistant

import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoader
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.collections.ParametersDictionary

class AiAssistantPanelHistoryItem : ReadingPanelHistoryItem {
    private val panelKind: ReadingPanelKind = ReadingPanelKind.AI_ASSISTANT
    var panelArguments: AiAssistantPanelArguments

    constructor(params: ParametersDictionary) : super(params) {
        // Arguments are read back from the keys that save writes, but panelNavigationArguments is
        // left null here.
        panelArguments = AiAssistantPanelArguments.create(params)
    }
    constructor(historyTitle: String, worksheetSectionId: String, navigationSource: NavigationSource, panelArguments: AiAssistantPanelArguments) : super(historyTitle, worksheetSectionId, navigationSource) {
        this.panelArguments = panelArguments
    }

    override fun getName(): String = AiAssistantPanelHistoryItem.NAME
    override fun getReadingFeatureArguments(): ReadingFeatureArguments = ReadingFeatureArguments(panelKind, panelArguments, worksheetSectionId)
    /**
     * Also true when both argument data classes are equal field by field; a history item of
     * another type yields null, which never equals the non-null panelArguments.
     */
    override fun locationEquals(otherHistoryItem: ReadingPanelHistoryItem): Boolean = this == otherHistoryItem ||
            panelArguments == (otherHistoryItem as? AiAssistantPanelHistoryItem)?.panelArguments

    override fun saveToParametersDictionaryCore(dictionary: ParametersDictionary) {
        super.saveToParametersDictionaryCore(dictionary)
        // This can throw IllegalArgumentException when the initial attachment carries licensing
        // data, and it overwrites any base keys that share a name.
        dictionary.putAll(panelArguments.toParametersDictionary())
        dictionary.put("PanelKind", panelKind.name)
    }

    override fun canNavigate(): Boolean = true

    companion object {
        val NAME: String = AiAssistantPanelHistoryItem::class.java.name

        @JvmStatic
        val LOADER: ReadingPanelHistoryItemLoader = object : ReadingPanelHistoryItemLoader(NAME) {
            override fun load(params: ParametersDictionary?): ReadingPanelHistoryItem {
                return if (params != null) {
                    AiAssistantPanelHistoryItem(params)
                } else {
                    // With no saved data, an item is built with default arguments, since create
                    // finds no argument keys.
                    AiAssistantPanelHistoryItem(
                        ParametersDictionary(
                            "PanelKind",
                            ReadingPanelKind.AI_ASSISTANT.name))
                }
            }
        }
    }
}
