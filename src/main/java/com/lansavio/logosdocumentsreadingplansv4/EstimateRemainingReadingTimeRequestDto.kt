/*
 * Request body holding the required list of reading-time settings to estimate over.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@Suppress("RedundantSuppression")
@JsonClass(generateAdapter = true)
public data class EstimateRemainingReadingTimeRequestDto(
  public val readings: List<ReadingTimeEstimationSettingsDto>
)
