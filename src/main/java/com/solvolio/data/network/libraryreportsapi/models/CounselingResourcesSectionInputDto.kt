/*
 * Holds four optional fields, all null by default, that a generated Moshi adapter reads and
 * writes.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CounselingResourcesSectionInputDto(
    val lensKind: ReportLensKind? = null,
    val next: String? = null,
    val summarizationToken: String? = null,
    val viewKind: SectionViewKind? = null,
)
