/*
 * Describes one inline element. Every field defaults to null, so any subset may be present, and
 * citation nests a SynopsisContentCitationDto.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SynopsisContentInlineDto(
    val inlineId: String? = null,
    val text: String? = null,
    val reference: String? = null,
    val citation: SynopsisContentCitationDto? = null
)
