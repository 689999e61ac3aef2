/*
 * Holds an optional mode, number and date string, each defaulting to null when omitted.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanTimeframeDto(
    val mode: ReadingPlanTimeframeMode? = null,
    val number: Int? = null,
    val date: String? = null,
)
