package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

/**
 * Carries a required, non-null list of resource id strings.
 */
@JsonClass(generateAdapter = true)
data class ResolveResourceCollectionResponseDto(
    val resourceIds: List<String>
)
