/*
 * Holds the required sections list plus an optional lenses list that defaults to null.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportTemplateSectionsDto(
  val sections: List<SectionInputDto>,
  val lenses: List<ReportTemplateLensDto>? = null,
)
