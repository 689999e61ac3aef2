/*
 * Request body naming a document and a today string, both required.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReadingPlanSessionAtOrBeforeTodayRequestDto(
  val documentId: String,
  val today: String,
)
