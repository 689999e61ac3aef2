/*
 * Describes one search result by index and reference and lists additional version resource
 * identifiers. Only hitWordNumbers is optional and defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalVersionPreviewsRequestSearchResultDto(
    val resultIndex: Int,
    val reference: String,
    val hitWordNumbers: List<SearchHitWordNumbersDto>? = null,
    val additionalVersionResourceIds: List<String>,
)
