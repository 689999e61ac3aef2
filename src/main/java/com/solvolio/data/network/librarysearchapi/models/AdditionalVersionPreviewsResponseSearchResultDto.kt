/*
 * Pairs a search result index with an optional list of additional version previews. Moshi reads
 * and writes it through a generated adapter.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalVersionPreviewsResponseSearchResultDto(
    val resultIndex: Int,
    val additionalVersionPreviews: List<AdditionalVersionPreviewsResponsePreviewDto>? = null,
)
