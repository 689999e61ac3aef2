/*
 * Holds the documentId from a reading-plan generation response, null when absent.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GenerateReadingPlanResponseDto(
  val documentId: String? = null
)
