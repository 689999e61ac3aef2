/*
 * Carries one bibliography entry as a required rich-text XML string.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BibliographyItemDto(
    val richTextXml: String,
)
