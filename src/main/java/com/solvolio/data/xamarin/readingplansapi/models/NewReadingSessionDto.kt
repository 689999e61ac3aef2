/*
 * Data for a new session, where title defaults to null and date and readings must be given.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewReadingSessionDto(
    val title: String? = null,
    val date: String,
    val readings: List<ReadingDto>,
)
