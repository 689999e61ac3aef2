package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * ```
 * Interop DTO class for a factbook search result.
 * ```
 */
@JsonClass(generateAdapter = true)
data class FactbookSearchResultDto(
    val icon: ReportIconKind,
    val title: String,
    val subtitles: List<String>? = null,
    val description: String? = null,
    val uavReference: String
)
