package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

/**
 * Only articleTitle may be absent; the other three fields are required.
 */
@JsonClass(generateAdapter = true)
data class DailyDevotionalCardDto(
    val resourceId: String,
    val resourceTitle: String,
    val articleTitle: String? = null,
    val dayOfYearReference: String
)
