/*
 * Picks a display name for a favorites-style parameter dictionary based on the section kind
 * reported by the worksheet section manager.
 */
package com.solvolio.workspace

import com.solvolio.commonlogos.reading.GuidePanelArguments
import com.solvolio.core.utility.collections.ParametersDictionary

fun ParametersDictionary.getToolName(worksheetSectionManager: IWorksheetSectionManager): String? {
    // Most kinds read a "title" entry, but Search uses "QueryText" and Factbook the capitalized
    // "Title"; unknown kinds and entries that are absent yield null.
    return when (worksheetSectionManager.getSectionKind(this)) {
        "BibleStudy" -> this["title"] as String?
        "Search" -> this["QueryText"] as String?
        "Sermon" -> this["title"] as String?
        "ComparisonTool" -> this["title"] as String?
        "Clippings" -> this["title"] as String?
        "PassageList" -> this["title"] as String?
        "Factbook" -> this["Title"] as String?
        "ReadingPlan" -> this["title"] as String?
        "Guides" -> {
            // Any null step in this chain, including a failed parse, makes the result null.
            GuidePanelArguments.createFromLogos4FavoritesItemDictionary(this)?.second?.guideKey?.render()
        }
        else -> null
    }
}
