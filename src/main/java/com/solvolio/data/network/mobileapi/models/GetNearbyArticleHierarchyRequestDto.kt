/*
 * Carries three required values; GetNearbyArticleHierarchyRequestDtoJsonAdapter handles its JSON
 * conversion.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNearbyArticleHierarchyRequestDto(
    val resourceVersion: String,
    val indexedOffset: Int,
    val indexedLength: Int
)
