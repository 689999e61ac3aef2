/*
 * Request model for a key-article section, carrying an optional lens kind.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyArticle2SectionInputDto(
    val lensKind: ReportLensKind? = null
)
