package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * resourceGroups has no default, so its adapter fails when the key is missing or null.
 */
@JsonClass(generateAdapter = true)
data class GetAdditionalVersionPreviewsResponseDto(
    val resourceGroups: List<AdditionalVersionPreviewsResponseResourceGroupDto>,
)
