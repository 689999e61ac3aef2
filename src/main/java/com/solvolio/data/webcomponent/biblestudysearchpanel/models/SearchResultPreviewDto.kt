package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Data for a search result preview.
 */
@JsonClass(generateAdapter = true)
data class SearchResultPreviewDto(
    /**
     * Rich text as raw XML for displaying this search result
     */
    val richTextXml: String,
    /**
     * Flag if text is written RTL
     */
    val isRtl: Boolean? = null,
    val offset: Int? = null,
)
