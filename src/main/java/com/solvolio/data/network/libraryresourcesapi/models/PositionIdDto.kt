/*
 * Holds the eight optional parts of a position identifier, each defaulting to null so that any
 * subset of them can be read from JSON.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PositionIdDto(
    val resource: ResourceIdDto? = null,
    val indexedOffset: Int? = null,
    val saved: String? = null,
    val article: ArticleIdDto? = null,
    val textRange: TextRangeIdDto? = null,
    val milestone: MilestoneIdDto? = null,
    val indexedArticleName: String? = null,
    val indexedVersion: String? = null,
)
