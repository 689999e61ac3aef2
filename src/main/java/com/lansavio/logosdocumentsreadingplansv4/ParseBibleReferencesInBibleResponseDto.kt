/*
 * Holds the result of a Bible reference parse; every property is nullable and defaults to null, so
 * JSON may omit any of them.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParseBibleReferencesInBibleResponseDto(
  val invalid: Boolean? = null,
  val references: List<String>? = null,
  val renderedReferences: String? = null,
  val notRendered: Int? = null,
  val chapters: Int? = null,
  val minutes: Int? = null,
)
