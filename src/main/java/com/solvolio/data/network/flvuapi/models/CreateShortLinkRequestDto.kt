/*
 * Short-link request body: fullUrl is required, reuseExisting defaults to null.
 */
package com.solvolio.data.network.flvuapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateShortLinkRequestDto(
    val fullUrl: String,
    val reuseExisting: Boolean? = null
)
