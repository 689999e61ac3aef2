/*
 * Holds three optional fields, next, viewKind and filterId, each defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportedSpeechSectionInputDto(
    val next: String? = null,
    val viewKind: SectionViewKind? = null,
    val filterId: String? = null
)
