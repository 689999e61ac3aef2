/*
 * Optional lens, view and group choices plus a next value, each null unless set.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSectionInputDto(
    val lensKind: ReportLensKind? = null,
    val next: String? = null,
    val viewKind: SectionViewKind? = null,
    val groupKind: BooksSectionGroupKind? = null,
)
