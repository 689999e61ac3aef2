/*
 * Holds three optional fields (next, viewKind and filterId), each defaulting to null when absent,
 * serialized with Moshi.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.SectionViewKind

@JsonClass(generateAdapter = true)
data class ReportedSpeechSectionInputDto(
    @Json(name = "next")
    val next: String? = null,
    @Json(name = "viewKind")
    val viewKind: SectionViewKind? = null,
    @Json(name = "filterId")
    val filterId: String? = null,
)
