/*
 * Holds one lens with its kind, title and sections, all non-null and without defaults.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportTemplateLensDto(
  val kind: ReportLensKind,
  val title: String,
  val sections: List<SectionInputDto>,
)
