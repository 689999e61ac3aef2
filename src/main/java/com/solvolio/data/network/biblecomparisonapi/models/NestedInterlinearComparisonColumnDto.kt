/*
 * A column with optional id, opacity, inner column count and rows, all defaulting to null.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NestedInterlinearComparisonColumnDto(
  val columnId: Int? = null,
  val opacity: Double? = null,
  val innerColumnCount: Int? = null,
  val rows: List<NestedInterlinearComparisonRowDto>? = null
)
