/*
 * Request body with nullable text, limit and resource values, serialized through Moshi.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPassageReferenceSuggestionsRequest(
    val text: String?,
    val limit: Int?,
    val resource: String?,
)
