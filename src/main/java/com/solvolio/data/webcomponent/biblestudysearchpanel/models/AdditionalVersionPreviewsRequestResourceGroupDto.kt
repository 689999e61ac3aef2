/*
 * Groups a list of search results under one resource identifier. Both fields are required.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalVersionPreviewsRequestResourceGroupDto(
    val resourceId: String,
    val results: List<AdditionalVersionPreviewsRequestSearchResultDto>,
)
