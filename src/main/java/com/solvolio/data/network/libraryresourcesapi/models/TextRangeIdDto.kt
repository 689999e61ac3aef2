/*
 * Holds the parts of a text range identifier as plain nullable properties, converted to and from
 * JSON by the Moshi adapter that generateAdapter = true requests. Every property defaults to null,
 * so any subset of keys may be missing from the JSON.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextRangeIdDto(
    val resource: ResourceIdDto? = null,
    val indexedOffset: Int? = null,
    val indexedLength: Int? = null,
    val saved: String? = null,
    val article: ArticleIdDto? = null,
    val milestone: MilestoneIdDto? = null,
    val operations: List<TextRangeOperationDto>? = null,
    val indexedArticleName: String? = null,
    val indexedVersion: String? = null,
    val pastEndIndexedOffset: Int? = null,
    val pastEndIndexedArticleName: String? = null,
    val preserveIndexedVersion: Boolean? = null,
    val position: PositionIdDto? = null,
    val inputId: String? = null,
)
