/*
 * Response holding the generated sessions; the sessions list is required.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateReadingSessionsResponseDto(
    val sessions: List<NewReadingSessionDto>,
)
