/*
 * Holds one resource identifier paired with an optional search result preview, which defaults to
 * null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalVersionPreviewDto(
    val resourceId: String,
    val preview: SearchResultPreviewDto? = null,
)
