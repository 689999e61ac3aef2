/*
 * Carries two optional lists of InsightsSection, stored under the JSON keys "word" and "verse",
 * each null unless set.
 */
package com.solvolio.workspace.model.panel

import com.solvolio.data.insights.models.InsightsSection
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExpandedInsightsSections(
    @Json(name = "word")
    var expandedWordSections: List<InsightsSection>? = null,
    @Json(name = "verse")
    var expandedVerseSections: List<InsightsSection>? = null
)
