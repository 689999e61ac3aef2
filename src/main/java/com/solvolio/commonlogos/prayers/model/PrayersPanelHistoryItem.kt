/*
 * Represents a prayers-panel entry in reading history that can be rebuilt from, and saved to, a
 * ParametersDictionary. Each constructor sets the prayers arguments: the explicit one takes them
 * directly, and the dictionary one loads them through a PrayersAppCommand. Saving writes the
 * command's saved values plus the panel kind. LOADER rebuilds an item from such a dictionary, and
 * when given null it falls back to a dictionary holding only the PRAYERS panel kind.
 */
package com.solvolio.commonlogos.prayers.model

import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.prayers.view.PrayersFeatureArguments
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoader
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.utility.navigation.PrayersAppCommand

/**
 * History item for the prayers panel.
 */
class PrayersPanelHistoryItem : ReadingPanelHistoryItem {

    private val panelKind = ReadingPanelKind.PRAYERS

    private var prayersFeatureArguments: PrayersFeatureArguments

    /**
     * Navigation is allowed only when a screen has been set; an empty screen string blocks it.
     */
    override fun canNavigate() = prayersFeatureArguments.screen.isNotEmpty()

    /**
     * Pairs the prayers arguments with the fixed PRAYERS panel kind and the worksheetSectionId
     * property.
     */
    override fun getReadingFeatureArguments(): ReadingFeatureArguments =
        ReadingFeatureArguments(panelKind, prayersFeatureArguments, worksheetSectionId)

    override fun getName(): String =
        "PrayersPanelHistoryItem"

    companion object {
        @JvmStatic
        val LOADER: ReadingPanelHistoryItemLoader =
            object : ReadingPanelHistoryItemLoader("PrayersPanelHistoryItem") {
                override fun load(params: ParametersDictionary?): ReadingPanelHistoryItem {
                    return when {
                        params != null -> {
                            PrayersPanelHistoryItem(params)
                        }
                        else -> {
                            // Default prayers
                            PrayersPanelHistoryItem(
                                ParametersDictionary(
                                    "PanelKind",
                                    ReadingPanelKind.PRAYERS.name,
                                )
                            )
                        }
                    }
                }
            }
    }

    constructor(
        historyTitle: String,
        worksheetSectionId: String,
        navigationSource: NavigationSource,
        prayersFeatureArguments: PrayersFeatureArguments,
    ) : super(historyTitle, worksheetSectionId, navigationSource) {
        this.prayersFeatureArguments = prayersFeatureArguments
    }

    constructor(params: ParametersDictionary) : super(params) {
        // The command reads the same dictionary the base constructor already consumed, then
        // converts it into feature arguments.
        val prayersCommand = PrayersAppCommand().apply { load(params) }

        prayersFeatureArguments = prayersCommand.toPrayersFeatureArguments()
    }

    override fun saveToParametersDictionaryCore(dictionary: ParametersDictionary) {
        super.saveToParametersDictionaryCore(dictionary)

        // Stores the arguments in the same command form the dictionary constructor reads back, so
        // a saved item can be reloaded by LOADER.
        dictionary.putAll(PrayersAppCommand(prayersFeatureArguments).save())
        dictionary.put("PanelKind", panelKind.name)
    }

}
