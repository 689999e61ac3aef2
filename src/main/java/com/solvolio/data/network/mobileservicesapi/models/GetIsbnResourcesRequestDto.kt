/*
 * Pairs a required isbn string with an optional limit that defaults to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetIsbnResourcesRequestDto(
    val isbn: String,
    val limit: Int? = null,
)
