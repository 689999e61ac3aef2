package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * A search hit on a term, located by offset and length.
 */
@JsonClass(generateAdapter = true)
data class SearchResultHitDto(val termId: String, val offset: Int, val length: Int)
