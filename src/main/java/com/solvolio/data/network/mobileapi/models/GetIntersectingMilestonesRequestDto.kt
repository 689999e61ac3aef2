/*
 * Carries a resource version, an indexed offset and length, and optional next and limit values.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetIntersectingMilestonesRequestDto(
    val resourceVersion: String,
    val indexedOffset: Int,
    val indexedLength: Int,
    val next: String? = null,
    val limit: Int? = null
)
