/*
 * Holds an optional name, title and list of citation styles, each defaulting to null.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CitationFormatDto(
    val name: String? = null,
    val title: String? = null,
    val styles: List<CitationStyle>? = null
)
