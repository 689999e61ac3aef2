/*
 * Four nullable properties, each defaulting to null, with a Moshi-generated JSON adapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PassagesSectionInputDto(
  val lensKind: ReportLensKind? = null,
  val limit: Int? = null,
  val includeReferenceGroups: Boolean? = null,
  val next: String? = null,
)
