package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * resourceId defaults to null, so an empty JSON object still decodes.
 */
@JsonClass(generateAdapter = true)
data class GetContextKindsRequestDto(
    val resourceId: String? = null,
)
