/*
 * Holds an optional title and an optional list of raw reference strings, both null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferenceGroupDto(
    val title: String? = null,
    val rawReferences: List<String>? = null,
)
