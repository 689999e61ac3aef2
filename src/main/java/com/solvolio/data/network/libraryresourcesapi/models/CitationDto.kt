/*
 * Wraps one optional string, richTextXml, which defaults to null.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CitationDto(
    val richTextXml: String? = null
)
