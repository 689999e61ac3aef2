/*
 * Request body for creating a reading plan. resourceId and title are required, and every other
 * field defaults to null when absent from JSON.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class CreateReadingPlanRequestDto(
  public val resourceId: String,
  public val title: String,
  public val template: ReadingPlanTemplateDto? = null,
  public val startDate: String? = null,
  public val daysToRead: List<DayOfWeek>? = null,
  public val sessions: List<NewReadingSessionDto>? = null,
  ) {}
