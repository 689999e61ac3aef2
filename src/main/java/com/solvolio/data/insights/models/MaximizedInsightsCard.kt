/*
 * Names which insights card is maximized; every case is a singleton object except RelatedBooks,
 * which also carries a resource type string.
 */
package com.solvolio.data.insights.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed interface MaximizedInsightsCard {
    data object CrossReferences : MaximizedInsightsCard

    data object Factbook : MaximizedInsightsCard

    data object ParallelPassages : MaximizedInsightsCard

    data object ReferenceRelations : MaximizedInsightsCard

    /**
     * Its resource type is serialized under the JSON name "type" by a generated Moshi adapter.
     */
    @JsonClass(generateAdapter = true)
    data class RelatedBooks(@Json(name = "type") val resourceType: String) : MaximizedInsightsCard

    data object SermonsBibleStudy : MaximizedInsightsCard

    data object Translation : MaximizedInsightsCard

    data object WordInfo : MaximizedInsightsCard

    data object DebugResourceInfo : MaximizedInsightsCard

    data object DebugRichText : MaximizedInsightsCard
}
