package com.solvolio.data.search.models

import com.squareup.moshi.JsonClass

/**
 * A cached result set for an inline search query.
 */
@JsonClass(generateAdapter = true)
data class InlineSearchCache(
    val query: String,
    val resourceId: String,
    val isSemantic: Boolean,
    val hits: List<InlineSearchHit>,
    val referenceRangeTitle: String? = null,
    val referenceRanges: Set<String>? = null,
    val contextKind: String? = null,
    val contextKinds: List<String>? = null,
)
