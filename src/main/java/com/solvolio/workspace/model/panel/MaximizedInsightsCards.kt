/*
 * Holds an optional maximized InsightsCard for each of the word and verse kinds, stored under the
 * JSON keys "word" and "verse".
 */
package com.solvolio.workspace.model.panel

import com.solvolio.data.insights.models.MaximizedInsightsCard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaximizedInsightsCards(
    @Json(name = "word")
    var maximizedWordCard: MaximizedInsightsCard? = null,
    @Json(name = "verse")
    var maximizedVerseCard: MaximizedInsightsCard? = null
)
