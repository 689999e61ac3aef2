package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/** Paging for the daily devotionals section. */
@JsonClass(generateAdapter = true)
data class DailyDevotionalsSectionInputDto(
    val limit: Int? = null,
    val next: String? = null,
)
