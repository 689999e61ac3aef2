/*
 * Holds four optional fields, all defaulting to null, that Moshi reads and writes through the
 * generated adapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferredToAsSectionInputDto(
    val language: String? = null,
    val limit: Int? = null,
    val includeReferenceGroups: Boolean? = null,
    val next: String? = null
)
