/*
 * Response holding the estimated minutes remaining, one integer per list position.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@Suppress("RedundantSuppression")
@JsonClass(generateAdapter = true)
public data class EstimateRemainingReadingTimeResponseDto(
  public val minutesRemainingAtReading: List<Int>
)
