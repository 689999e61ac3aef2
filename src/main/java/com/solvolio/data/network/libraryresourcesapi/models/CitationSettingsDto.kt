/*
 * Plain data holder for citation options (language, format name, style and a hyperlink flag), all
 * optional and defaulting to null.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CitationSettingsDto(
    val language: String? = null,
    val formatName: String? = null,
    val style: CitationStyle? = null,
    val hyperlink: Boolean? = null
)
