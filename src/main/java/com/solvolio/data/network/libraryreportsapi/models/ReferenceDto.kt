/*
 * Holds optional raw and text strings for a reference, both null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferenceDto(
    val raw: String? = null,
    val text: String? = null,
)
