/*
 * Response wrapping the single reading session returned by the API.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReadingSessionResponseDto(
    val session: ReadingSessionDto
)
