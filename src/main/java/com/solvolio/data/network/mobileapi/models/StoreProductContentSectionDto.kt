/*
 * Moshi-serialized value with an optional title and HTML content, both defaulting to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreProductContentSectionDto(
    val title: String? = null,
    val htmlContent: String? = null
)
