package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * ```
 * Interop DTO class for a factbook heading subtitle.
 * ```
 */
@JsonClass(generateAdapter = true)
data class FactbookHeadingSubtitleDto(
    val text: String? = null,
    val richText: String? = null
)
