/*
 * Holds one article link read from JSON, carrying plain and rich text, a command, resource details
 * and a summarization.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Absent JSON keys take the null defaults rather than failing decoding.
 */
@JsonClass(generateAdapter = true)
data class ArticleLinkDto(
    val title: String? = null,
    val subtitle: String? = null,
    val subtitleRichText: String? = null,
    val command: CommandDto? = null,
    val contentRichText: String? = null,
    val resource: ResourceInfoDto? = null,
    val milestone: String? = null,
    val summarization: ResourceSummarizationInfoDto? = null
)
