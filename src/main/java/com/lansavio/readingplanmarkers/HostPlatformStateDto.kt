/*
 * Holds a required marker kind plus an optional browser height and optional start and end marker
 * initialization data, all three defaulting to null.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class HostPlatformStateDto(
  public val markerKind: ReadingPlanMarkerKind,
  public val browserHeight: Int? = null,
  public val startMarkerInitializationData: ReadingPlanStartMarkerInitializationDataDto? = null,
  public val endMarkerInitializationData: ReadingPlanEndMarkerInitializationDataDto? = null,
)
