/*
 * Request with a required documentId; startDate and daysToRead become null when they are omitted.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AdjustReadingDaysRequestDto(
  public val documentId: String,
  public val startDate: String? = null,
  public val daysToRead: List<DayOfWeek>? = null
)
