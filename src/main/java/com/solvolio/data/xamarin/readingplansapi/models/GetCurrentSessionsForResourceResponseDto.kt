/*
 * Wraps a non-null list of ReadingSessionDto under the JSON key sessions.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCurrentSessionsForResourceResponseDto(
  val sessions: List<ReadingSessionDto>
)
