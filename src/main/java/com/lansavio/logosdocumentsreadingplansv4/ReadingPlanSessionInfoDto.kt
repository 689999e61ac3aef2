/*
 * Holds one reading-plan session for JSON mapping; only date is required, and every other field
 * defaults to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanSessionInfoDto(
        val title: String? = null,
        val date: String,
        val isRead: Boolean? = null,
        val completedDate: String? = null,
        val wasRepaired: Boolean? = null,
        val readings: List<List<ReadingPlanSessionReadingDto>>? = null
)
