/*
 * Carries two optional inputs, linkLimit and next, each null when not supplied.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebResourcesSectionInputDto(
    val linkLimit: Int? = null,
    val next: String? = null,
)
