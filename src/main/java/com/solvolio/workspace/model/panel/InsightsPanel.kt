/*
 * Stores the state of an insights panel: its expanded sections, maximized cards and two
 * string-to-string resource maps. All four properties are optional.
 */
package com.solvolio.workspace.model.panel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InsightsPanel(
    @Json(name = "expandedGroups")
    var expandedInsightsSections: ExpandedInsightsSections? = null,
    var maximizedCards: MaximizedInsightsCards? = null,
    var relatedBooksCustomResources: Map<String, String>? = null,
    var wordInfoCustomResources: Map<String, String>? = null
)
