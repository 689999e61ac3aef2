package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Both fields are required. With no defaults, the adapter calls this constructor directly.
 */
@JsonClass(generateAdapter = true)
data class AdditionalVersionPreviewsResponseResourceGroupDto(
    /**
     * Resource ID of the version.
     */
    val resourceId: String,
    /**
     * Search results from the source version.
     */
    val results: List<AdditionalVersionPreviewsResponseSearchResultDto>,
)
