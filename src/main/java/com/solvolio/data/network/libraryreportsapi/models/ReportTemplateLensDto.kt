/*
 * Holds one lens read from JSON: its kind, title and section inputs.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportTemplateLensDto(
    val kind: ReportLensKind,
    val title: String,
    val sections: List<SectionInputDto>
)
