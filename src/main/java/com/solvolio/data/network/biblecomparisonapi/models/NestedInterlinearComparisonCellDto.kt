/*
 * A cell of optional column id, span and segment list, each null when omitted.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NestedInterlinearComparisonCellDto(
  val innerColumnId: Int? = null,
  val innerColumnSpan: Int? = null,
  val segments: List<InterlinearComparisonSegmentDto>? = null
)
