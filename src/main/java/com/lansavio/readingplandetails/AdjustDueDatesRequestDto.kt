/*
 * Request body carrying one required, non-null session date, marked for a Moshi-generated adapter.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

import java.util.Date

@JsonClass(generateAdapter = true)
data class AdjustDueDatesRequestDto(
    val sessionDate: Date,
)
