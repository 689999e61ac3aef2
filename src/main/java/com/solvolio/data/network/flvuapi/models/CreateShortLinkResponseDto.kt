/*
 * Short-link creation response; every field is optional and defaults to null when absent.
 */
package com.solvolio.data.network.flvuapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateShortLinkResponseDto(
    val redirectUrl: String? = null,
    val destinationUrl: String? = null,
    val token: String? = null
)
