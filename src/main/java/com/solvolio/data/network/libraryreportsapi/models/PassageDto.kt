/*
 * Four nullable properties, each defaulting to null; the annotation has Moshi generate the JSON
 * adapter for this class.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PassageDto(
  val reference: ReferenceDto? = null,
  val resource: ResourceInfoDto? = null,
  val contentRichText: String? = null,
  val isRtl: Boolean? = null,
)
