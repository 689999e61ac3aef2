/*
 * Request body whose optional reading-plan action defaults to null when absent from JSON.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExecuteReadingPlanActionRequestDto(
    val action: ReadingPlanActionKind? = null,
)
