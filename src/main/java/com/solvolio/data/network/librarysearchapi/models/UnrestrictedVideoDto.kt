/*
 * Requires url, while resourceId is optional and defaults to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnrestrictedVideoDto(
    val resourceId: String? = null,
    val url: String,
)
