package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * Moshi generates the adapter below; null defaults let any subset of keys parse.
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
