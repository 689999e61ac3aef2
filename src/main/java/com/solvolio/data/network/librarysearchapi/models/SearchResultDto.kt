/*
 * Holds one search result as read from JSON; every field is nullable with a null default, so any
 * subset of keys may be missing.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Moshi uses an adapter class for this type; extra is typed Any?, so its JSON decodes into plain
 * maps, lists, strings, numbers or booleans.
 */
@JsonClass(generateAdapter = true)
data class SearchResultDto(
    val resourceId: String? = null,
    val resourceVersion: String? = null,
    val offset: Int? = null,
    val length: Int? = null,
    val referenceSet: ReferenceSetDto? = null,
    val articleName: String? = null,
    val articleTitle: String? = null,
    val preview: PreviewDto? = null,
    val totalHits: Int? = null,
    val hits: List<SearchResultHitDto>? = null,
    val relevanceInfo: ResultRelevanceInfoDto? = null,
    val isAnswer: Boolean? = null,
    val score: Double? = null,
    val uavReferences: List<String>? = null,
    val segmentOffset: Int? = null,
    val segmentLength: Int? = null,
    val extra: Any? = null,
)
