/*
 * Describes one search result in a previews request; hitWordNumbers may be omitted and defaults to
 * null, while every other field is required.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalVersionPreviewsRequestSearchResultDto(
    val resultIndex: Int,
    val reference: String,
    val hitWordNumbers: List<SearchHitWordNumbersDto>? = null,
    val additionalVersionResourceIds: List<String>,
)
