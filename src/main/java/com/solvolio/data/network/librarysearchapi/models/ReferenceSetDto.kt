/*
 * Holds a reference set's three optional texts and its optional list of ReferenceDto items.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferenceSetDto(
    val short: String? = null,
    val medium: String? = null,
    val long: String? = null,
    val references: List<ReferenceDto>? = null
)
