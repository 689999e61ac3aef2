/*
 * A list of resource items and an optional next value, both nullable.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendedBooksDto(
    val items: List<ResourceInfoDto>? = null,
    val next: String? = null
)
