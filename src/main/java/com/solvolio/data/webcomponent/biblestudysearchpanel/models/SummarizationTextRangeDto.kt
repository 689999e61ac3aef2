/*
 * Describes a span of an article within one resource version, with an optional preview span and
 * references, each defaulting to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummarizationTextRangeDto(
    val resourceId: String,
    val resourceVersion: String,
    val articleOffset: Int,
    val articleLength: Int,
    val previewOffset: Int? = null,
    val previewLength: Int? = null,
    val references: List<ReferenceDto>? = null,
)
