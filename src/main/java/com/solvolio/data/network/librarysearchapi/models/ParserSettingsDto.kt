/*
 * Holds three optional parser options, each null when the JSON omits it.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParserSettingsDto(
    val textMatch: TextMatch? = null,
    val referenceExpansion: ReferenceExpansion? = null,
    val caseSensitivity: CaseSensitivity? = null
)
