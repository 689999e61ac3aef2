/*
 * Describes a lectionary card; only resourceId is required, and every other field defaults to null
 * when absent from the JSON.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LectionaryCardDto(
    val resourceId: String,
    val bibleReference: String? = null,
    val yearMonthDayReference: String? = null,
    val title: String? = null,
    val color: String? = null,
    val readings: List<LectionaryReadingDto>? = null
)
