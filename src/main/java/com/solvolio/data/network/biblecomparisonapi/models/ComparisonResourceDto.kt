/*
 * Carries one resource's comparison outcome for a reference: its text, language, flow direction,
 * percentage difference and diff segments, with every property nullable and defaulting to null.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComparisonResourceDto(
  val resourceReference: BibleReferenceDto? = null,
  val resourceId: String? = null,
  val flowDirection: FlowDirectionKind? = null,
  val primaryResourceLanguage: String? = null,
  val text: String? = null,
  val percentDifference: Double? = null,
  val diffSegments: List<ComparisonDiffSegmentDto>? = null,
)
