/*
 * Groups one resource's search results for an additional-version previews request; both fields are
 * required.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalVersionPreviewsRequestResourceGroupDto(
    val resourceId: String,
    val results: List<AdditionalVersionPreviewsRequestSearchResultDto>,
)
